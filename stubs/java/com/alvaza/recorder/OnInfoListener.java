package com.alvaza.recorder;

/** Stand-in for the AlvaZa recorder player's OnInfoListener. */
public interface OnInfoListener {
    boolean onInfo(RecordMediaPlayer mp, int what, int extra);
}
