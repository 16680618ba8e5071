package com.hd.rectificationlib.util;

import com.hd.rectificationlib.config.AppConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Adds the signed request fields: productinfo (the app secret), deviceid (the app key), timestamp
 * in server seconds (local time plus AppConfig's offset) and datasign, the MD5 of the other
 * non-null fields as "k=v" pairs in key order joined by "&".
 */
public class LoginChecker {

    public static Map<String, String> buildRequestParams(Map<String, String> params) {
        Map<String, String> map = new TreeMap<>(params);
        map.put("productinfo", AppConfig.getAppSecret());
        map.put("deviceid", AppConfig.getAppKey());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000 + AppConfig.getTimeOffset()));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        map.put("datasign", md5(text.toString()));
        return map;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
