package com.alvaza.recorder;

/** Stand-in for the AlvaZa recorder's error with its code. */
public class RecorderException extends Exception {
    private final int code;

    public RecorderException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
