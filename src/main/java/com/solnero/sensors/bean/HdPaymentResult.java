package com.solnero.sensors.bean;

/**
 * Outcome of a payment event.
 */
public enum HdPaymentResult {
    Success, Fail
}
