package com.alvaza.recorder;

/** Stand-in for the AlvaZa recorder player's OnErrorListener. */
public interface OnErrorListener {
    boolean onError(RecordMediaPlayer mp, int what, int extra);
}
