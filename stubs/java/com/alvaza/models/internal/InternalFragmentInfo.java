package com.alvaza.models.internal;

import com.airbnb.lottie.LottieComposition;
import com.alvaza.models.AEFragmentInfo;

import java.util.List;

/** Stand-in for the AlvaZa engine's AE fragment built from a Lottie composition. */
public class InternalFragmentInfo extends AEFragmentInfo {
    public InternalFragmentInfo(LottieComposition composition) {
    }

    public void setLayers(List<FragmentLayer> list, float durationFrames) {
        layers.clear();
        layers.addAll(list);
    }
}
