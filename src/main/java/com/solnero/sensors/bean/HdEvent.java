package com.solnero.sensors.bean;

/**
 * Events a context property applies to.
 */
public enum HdEvent {
    Order, Payment
}
