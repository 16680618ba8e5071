package com.solnero.sensors.bean;

/**
 * Kind of element an HdClick event reports.
 */
public enum HdClickType {
    Button
}
