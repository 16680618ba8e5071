package com.alvaza.recorder.api;

/** Stand-in for the AlvaZa recorder's control of one media overlay. */
public abstract class RecorderMediaObjectCtrl {
}
