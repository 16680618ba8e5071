package com.alvaza.internal.editor.utils;

import android.os.Build;

/** Stand-in for the AlvaZa editor's device checks. */
public final class EditorUtils {
    private EditorUtils() {
    }

    public static boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isHighFrameRateSupported() {
        return Runtime.getRuntime().availableProcessors() >= 4;
    }
}
