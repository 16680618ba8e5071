/*
 * Derives two hex identifiers from the platform ANDROID_ID, caches them in static fields and
 * stores them in a preferences file, so once written they survive restarts. The constructor does
 * the loading: it reads stored values first and computes new ones only when none are stored.
 * getAndroidId then returns the cached value.
 */
package com.solnero.fastidphoto.base.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class DeviceIdentifier {
    private static String androidId;
    private static String deviceId;

    public DeviceIdentifier(Context context) {
        if (deviceId == null) {
            // Checked again under the class lock so that concurrent constructions do the work
            // once; if ANDROID_ID is null, deviceId stays null and later constructions repeat this
            // block.
            synchronized (DeviceIdentifier.class) {
                SharedPreferences preferences = context.getSharedPreferences("device_id.xml", 0);
                if (deviceId == null) {
                    String id = preferences.getString("device_id", null);
                    if (id != null) {
                        deviceId = id;
                    } else {
                        String androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                        if (androidId != null) {
                            deviceId = toUuid(androidId, "www.appvendor.example");
                            preferences.edit().putString("device_id", deviceId).apply();
                        }
                    }

                }

                if (androidId == null) {
                    String id = preferences.getString("android_id", null);
                    if (id != null) {
                        androidId = id;
                    } else {
                        String mAndroidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                        androidId = toUuid(mAndroidId, "www.appvendor.example");
                        preferences.edit().putString("android_id", androidId).apply();
                    }
                }
            }
        }
    }

    private String toUuid(String string, String another) {
        if (string != null) {
            // The first string's int hash, widened to a long, fills the high 64 bits and the
            // second string's hash fills the low 64; removing the dashes leaves 32 hex digits, so
            // a hash of 97 gives a first half of 0000000000000061.
            return new UUID(string.hashCode(), another.hashCode()).toString().replace("-", "");
        } else {
            return null;
        }
    }

    public String getAndroidId() {
        return androidId;
    }
}
