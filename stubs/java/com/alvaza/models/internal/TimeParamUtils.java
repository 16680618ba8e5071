package com.alvaza.models.internal;

import com.alvaza.models.AEFragmentInfo;

/** Stand-in for the AlvaZa engine's timing helper of stretchable fragments. */
public final class TimeParamUtils {
    private TimeParamUtils() {
    }

    /**
     * Progress (0..1) into a clip of the given duration (s) at the given time (s): linear, wrapped
     * at the clip's end; a non-finite or zero speed plays at normal speed.
     */
    public static float computeProgress2(AEFragmentInfo.FlexibleTimeParam param, float duration, float speed, float time) {
        if (duration <= 0) {
            return 0f;
        }
        float s = Float.isInfinite(speed) || Float.isNaN(speed) || speed == 0 ? 1f : speed;
        float t = (time * s) % duration;
        return Math.max(0f, t / duration);
    }
}
