/*
 * Mutable global login type shared across the process, starting as DeviceId.
 */
package com.bravotra.loginandpay.util;

import com.solnero.sensors.bean.HdLoginType;

/**
 * 最近一次发起的登录方式（统计用）
 */
public class DefaultConfig {
    public static HdLoginType defaultLoginType = HdLoginType.DeviceId;
}
