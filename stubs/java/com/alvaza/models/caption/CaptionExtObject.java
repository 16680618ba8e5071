package com.alvaza.models.caption;

import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AlvaZa engine's caption template: its light captions and the scene it applies to. */
public class CaptionExtObject {
    private final List<CaptionLiteObject> captionLites = new ArrayList<>();
    private Scene applyScene;
    private boolean transparent;

    public List<CaptionLiteObject> getCaptionLiteList() {
        return captionLites;
    }

    public Scene getApplyScene() {
        return applyScene;
    }

    public boolean isTransparent() {
        return transparent;
    }

    public CaptionExtObject copy() {
        CaptionExtObject copy = new CaptionExtObject();
        copy.captionLites.addAll(captionLites);
        copy.applyScene = applyScene;
        copy.transparent = transparent;
        return copy;
    }
}
