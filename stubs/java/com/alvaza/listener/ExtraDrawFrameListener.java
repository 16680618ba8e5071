package com.alvaza.listener;

import com.alvaza.models.ExtraDrawFrame;

/** Stand-in for the AlvaZa engine's per-frame hook on a media's texture. */
public interface ExtraDrawFrameListener {
    long onDrawFrame(ExtraDrawFrame extraDrawFrame, long timestamp, Object extra);
}
