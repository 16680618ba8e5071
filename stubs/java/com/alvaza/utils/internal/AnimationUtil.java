package com.alvaza.utils.internal;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.models.internal.AnimationSource;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AlvaZa engine's animation helpers. */
public final class AnimationUtil {
    private AnimationUtil() {
    }

    /** Video frame snapshots need the engine's decoder, which the stand-in does not have. */
    public static boolean saveSnapshot(String srcPath, String destPath, float time, int width, int height) {
        return false;
    }

    /** One effect per source. */
    public static List<AnimationEffects> toEffects(List<AnimationSource> sources) {
        List<AnimationEffects> effects = new ArrayList<>();
        if (sources != null) {
            for (int i = 0; i < sources.size(); i++) {
                effects.add(new AnimationEffects());
            }
        }
        return effects;
    }
}
