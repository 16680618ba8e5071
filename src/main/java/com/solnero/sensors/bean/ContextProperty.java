package com.solnero.sensors.bean;

/**
 * Keys of the properties shared by the events named with them.
 */
public enum ContextProperty {
    AB
}
