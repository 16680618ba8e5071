/*
 * Process-wide settings shared by the library, kept entirely in static fields, so values last for
 * the process and the last write wins. RectificationLauncher's setters write the base URL, login
 * type and credentials. UserRepository reads the account and user token for every request and
 * writes the time offset after a server time sync.
 */
package com.hd.rectificationlib.config;

import android.graphics.Color;

public class AppConfig {
    /**
     * Parsed once when the class loads; this class has no setter for it, so getThemeColor always
     * returns this value.
     */
    private static int themeColor = Color.parseColor("#393939");
    private static RectificationLauncher.LoginType loginType = RectificationLauncher.LoginType.PHONE_NUMBER;
    /**
     * appKey, appSecret, userToken and account stay null until
     * RectificationLauncher.setCredentials runs.
     */
    private static String appKey;
    private static String appSecret;
    /**
     * In seconds, not milliseconds; stays 0 until UserRepository.syncServerTime gets a 10000
     * reply.
     */
    private static long timeOffset;//服务器时间和您本地设备时间的差值
    /**
     * Stored by RectificationLauncher.setBaseUrl, which makes it end with "/".
     */
    private static String baseUrl;
    private static String userToken;
    private static String account;

    public static RectificationLauncher.LoginType getLoginType() {
        return loginType;
    }

    public static void setLoginType(RectificationLauncher.LoginType loginType) {
        AppConfig.loginType = loginType;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        AppConfig.appKey = appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static void setAppSecret(String appSecret) {
        AppConfig.appSecret = appSecret;
    }

    public static long getTimeOffset() {
        return timeOffset;
    }

    public static void setTimeOffset(long timeOffset) {
        AppConfig.timeOffset = timeOffset;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        AppConfig.baseUrl = baseUrl;
    }

    public static String getUserToken() {
        return userToken;
    }

    public static void setUserToken(String userToken) {
        AppConfig.userToken = userToken;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        AppConfig.account = account;
    }

    public static int getThemeColor() {
        return themeColor;
    }
}
