/*
 * Initializes the video engine with app credentials, license, device code and debug flag; an
 * InitializeException is printed rather than thrown to the caller.
 */
package com.bravotra.beauty;

import android.content.Context;

import com.alvaza.AlvaZa;
import com.alvaza.exception.InitializeException;

public class SdkInitializer {

    public static void initialize(Context context, String appKey, String appSecret, String license, String deviceCode, boolean debug) {
        try {
            AlvaZa.initialize(context, appKey, appSecret, license, deviceCode, debug);
        } catch (InitializeException e) {
            e.printStackTrace();
        }
    }
}
