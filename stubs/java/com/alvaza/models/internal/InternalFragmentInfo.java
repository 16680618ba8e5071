package com.alvaza.models.internal;

import com.airbnb.lottie.LottieComposition;
import com.alvaza.models.AEFragmentInfo;

import java.util.List;

/** Stand-in for the AlvaZa engine's AE fragment built from a Lottie composition. */
public class InternalFragmentInfo extends AEFragmentInfo {
    private final LottieComposition composition;

    public InternalFragmentInfo(LottieComposition composition) {
        this.composition = composition;
    }

    public void setLayers(List<FragmentLayer> list, float durationFrames) {
        layers.clear();
        layers.addAll(list);
        this.duration = composition.getFrameRate() > 0 ? durationFrames / composition.getFrameRate() : 0;
    }
}
