package com.alvaza.recorder.modal;

/** Stand-in for the AlvaZa recorder's per-track timeline state. */
public class TimelineState {
    private boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void reset() {
        active = false;
    }

    public void clear() {
    }
}
