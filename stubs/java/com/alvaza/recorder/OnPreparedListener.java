package com.alvaza.recorder;

/** Stand-in for the AlvaZa recorder player's OnPreparedListener. */
public interface OnPreparedListener {
    void onPrepared(RecordMediaPlayer mp);
}
