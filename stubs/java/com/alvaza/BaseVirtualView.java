package com.alvaza;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.utils.internal.caption.CaptionHost;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AlvaZa engine's view side of a player: preview size, overlays and effects. */
public class BaseVirtualView {
    private final CaptionHost extVirtualView = new CaptionHost();
    private final List<AnimationEffects> effects = new ArrayList<>();
    private float previewWidth;
    private float previewHeight;
    private int refreshCount;

    public CaptionHost getExtVirtualView() {
        return extVirtualView;
    }

    public float getPreviewWidth() {
        return previewWidth;
    }

    public float getPreviewHeight() {
        return previewHeight;
    }

    /** maxSide is the longer side in pixels, aspect is width / height. */
    public void applyPreviewSize(int maxSide, float aspect, boolean refresh) {
        if (aspect >= 1) {
            previewWidth = maxSide;
            previewHeight = maxSide / aspect;
        } else {
            previewHeight = maxSide;
            previewWidth = maxSide * aspect;
        }
    }

    public void insertEffect(AnimationEffects effect, VisualM insertAt, boolean refresh, boolean wait) {
        effects.add(effect);
    }

    public void removeEffect(AnimationEffects effect, boolean refresh) {
        effects.remove(effect);
    }

    public void refresh() {
        refreshCount++;
    }
}
