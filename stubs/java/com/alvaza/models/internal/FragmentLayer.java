package com.alvaza.models.internal;

import com.alvaza.models.AEFragmentInfo;

/** Stand-in for the AlvaZa engine's replaceable image layer found in an AE template. */
public class FragmentLayer extends AEFragmentInfo.LayerInfo {
    public FragmentLayer(String name, String refId, float duration) {
        super(refId);
    }

    public void addTimeLine(FrameTimeLine timeLine) {
        getTimeLine().add(timeLine);
    }

    /** A span given as progress (0..1) of the template. */
    public static class FrameTimeLine extends AEFragmentInfo.TimeLine {
        public FrameTimeLine(float start, float end, float duration) {
            super(start, end);
        }
    }
}
