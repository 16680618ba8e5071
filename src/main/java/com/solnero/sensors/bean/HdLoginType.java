package com.solnero.sensors.bean;

/**
 * How the user signed in, sent with the login event.
 */
public enum HdLoginType {
    Mobilephone, OneKeyLogin, Weixin, DeviceId
}
