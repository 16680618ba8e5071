package com.alvaza.recorder;

/** Stand-in for the AlvaZa recorder's playback track contract. */
public interface Track {
    void seekTo(long pts);

    void release();

    void setPaused(boolean paused, boolean reset);

    void reset();

    void setRate(double rate);

    void setVisibility(boolean visible);

    boolean isVisibility();
}
