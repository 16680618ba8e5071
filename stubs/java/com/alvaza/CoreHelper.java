package com.alvaza;

/**
 * Stand-in for the AlvaZa engine's core state. The engine is never initialised, since its
 * licence call always refuses.
 */
public final class CoreHelper {

    private CoreHelper() {
    }

    public static boolean isInitialized() {
        return false;
    }

    public static boolean isLoadLibrayExternal() {
        return false;
    }
}
