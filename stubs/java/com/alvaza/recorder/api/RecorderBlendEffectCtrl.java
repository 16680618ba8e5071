package com.alvaza.recorder.api;

/** Stand-in for the AlvaZa recorder's control of one blend effect. */
public abstract class RecorderBlendEffectCtrl {
}
