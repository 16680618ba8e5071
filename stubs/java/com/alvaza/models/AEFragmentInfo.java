package com.alvaza.models;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AlvaZa engine's description of an AE (Lottie) template fragment. */
public class AEFragmentInfo {
    protected final List<LayerInfo> layers = new ArrayList<>();

    public List<LayerInfo> getLayers() {
        return layers;
    }

    /** A replaceable image layer: its asset id, its bounds and where it shows on the timeline. */
    public static class LayerInfo {
        private final String refId;
        private final RectF bounds = new RectF();
        private final List<TimeLine> timeLines = new ArrayList<>();

        public LayerInfo(String refId) {
            this.refId = refId;
        }

        public String getRefId() {
            return refId;
        }

        public RectF getBounds() {
            return bounds;
        }

        public void setBounds(RectF rect) {
            bounds.set(rect);
        }

        public List<TimeLine> getTimeLine() {
            return timeLines;
        }
    }

    /** A span on the fragment's timeline, in frames. */
    public static class TimeLine {
        private final float start;
        private final float end;

        public TimeLine(float start, float end) {
            this.start = start;
            this.end = end;
        }

        public float getStart() {
            return start;
        }

        public float getEnd() {
            return end;
        }
    }

    /** How a fragment may stretch in time. */
    public static class FlexibleTimeParam {
    }
}
