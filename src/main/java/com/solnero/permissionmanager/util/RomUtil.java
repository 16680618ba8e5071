package com.solnero.permissionmanager.util;

import android.os.Build;

/**
 * Which vendor ROM the device runs, from the build's brand and manufacturer.
 */
public class RomUtil {

    public static boolean isOppo() {
        return is("oppo");
    }

    /**
     * An OPPO on ColorOS before Android 6, whose settings screens differ.
     */
    public static boolean isOppoLegacy() {
        return isOppo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    private static boolean is(String vendor) {
        return vendor.equalsIgnoreCase(Build.MANUFACTURER) || vendor.equalsIgnoreCase(Build.BRAND);
    }
}
