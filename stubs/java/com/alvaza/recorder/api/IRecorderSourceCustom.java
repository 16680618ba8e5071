package com.alvaza.recorder.api;

import com.alvaza.internal.view.GL2ViewBase;

/** Stand-in for the AlvaZa recorder's custom (view-driven) source contract. */
public interface IRecorderSourceCustom {
    boolean initialize(GL2ViewBase glView, int width, int height);

    boolean videoEncodeAndTransmitBegin();

    boolean videoEncodeAndTransmitEnd();

    boolean isRecording();

    void recycle();
}
