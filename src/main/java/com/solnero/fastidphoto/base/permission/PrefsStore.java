/*
 * Wraps one private SharedPreferences file, named by storeName, to read and write float values.
 * Writes use apply, so memory updates at once and the disk write happens asynchronously.
 */
package com.solnero.fastidphoto.base.permission;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class PrefsStore {

    private SharedPreferences preferences;

    private com.google.gson.Gson gson = new Gson();

    public PrefsStore(Context context, String storeName) {
        preferences = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    public float getFloat(String key, float value) {
        return preferences.getFloat(key, value);
    }
    public void putFloat2(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
