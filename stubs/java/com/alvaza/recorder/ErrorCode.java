package com.alvaza.recorder;

/** Stand-in for the AlvaZa recorder's error codes with their messages. */
public enum ErrorCode {
    OK(0, "ok"), UNKNOWN(-1, "unknown error"), NOT_INITIALIZED(-2, "recorder not initialized"),
    AUDIO(-3, "audio failed"), UNAVAILABLE(-4, "recorder unavailable");

    public final int code;
    public final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ErrorCode fromCode(int code) {
        for (ErrorCode c : values()) {
            if (c.code == code) {
                return c;
            }
        }
        return UNKNOWN;
    }
}
