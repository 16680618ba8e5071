package com.alvaza.recorder;

import android.os.SystemClock;

import com.alvaza.recorder.modal.TimelineState;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AlvaZa recorder's preview clock and its attached timelines. */
public class RecorderPreviewUtil {
    private final List<TimelineState> timelines = new ArrayList<>();
    private final long start = SystemClock.elapsedRealtime();

    public void attach(TimelineState timeline, int pattern) {
        timelines.add(timeline);
    }

    /** Milliseconds since the preview started. */
    public long getTime() {
        return SystemClock.elapsedRealtime() - start;
    }
}
