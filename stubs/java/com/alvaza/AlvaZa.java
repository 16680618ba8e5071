package com.alvaza;

import android.content.Context;

import com.alvaza.exception.InitializeException;

/**
 * Stand-in for the AlvaZa engine's entry point (the engine is not served by any registry).
 * The engine licence is never granted here: initialize always refuses.
 */
public final class AlvaZa {

    private AlvaZa() {
    }

    public static void initialize(Context context, String appKey, String appSecret, String license,
                                  String deviceCode, boolean debug) throws InitializeException {
        throw new InitializeException("AlvaZa engine licence refused (stand-in engine)");
    }
}
