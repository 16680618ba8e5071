/*
 * Static wrapper over one SharedPreferences file, plus Gson for storing objects as JSON strings.
 * init must run before any other call, because every getter and setter uses the prefs it sets.
 * Writes go through apply, which updates memory at once and writes to disk in the background.
 */
package com.solnero.fastidphoto.base.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

public class SpUtils {

    private static SharedPreferences prefs;
    private static Gson gson = new Gson();

    /**
     * 初始化
     */
    public static void init(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return prefs.getString(key, null);
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);

    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }


    /**
     * A null object is skipped, so any earlier value under that key stays.
     */
    public static <T> void putObject(String name, T object) {
        if (object == null) {
            return;
        }
        String value = gson.toJson(object);
        putString(name, value);
    }

    public static <T> T getObject(String name, Class<T> tClass) {
        String json = getString(name);
        // Returns null both when the key is absent and when an empty string was stored.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return gson.fromJson(json, tClass);
        }
    }


    public static long getLong(String key) {
        // A missing key reads as 0.
        return prefs.getLong(key, 0);
    }
}
