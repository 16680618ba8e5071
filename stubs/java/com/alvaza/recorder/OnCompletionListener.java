package com.alvaza.recorder;

/** Stand-in for the AlvaZa recorder player's OnCompletionListener. */
public interface OnCompletionListener {
    void onCompletion(RecordMediaPlayer mp);
}
