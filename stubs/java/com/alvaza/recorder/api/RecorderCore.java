package com.alvaza.recorder.api;

/** Stand-in for the AlvaZa recorder's entry point; the stand-in never records. */
public final class RecorderCore {
    private RecorderCore() {
    }

    public static boolean isRecording() {
        return false;
    }
}
