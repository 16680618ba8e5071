package com.alvaza.recorder.modal;

/** Stand-in for the AlvaZa recorder's controller of a set of tracks. */
public interface TrackController {
    void setPaused(boolean paused, boolean reset);

    void setRate(double rate);
}
