package com.alvaza.models;

import com.alvaza.internal.editor.modal.MGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AlvaZa engine's scene: a background colour and the media drawn over it in list
 * order. Integer.MIN_VALUE as background means none (transparent).
 */
public class Scene {
    private final ArrayList<MediaObject> media = new ArrayList<>();
    private int background = Integer.MIN_VALUE;
    private final ExtScene extScene = new ExtScene();

    /** The engine-side scene: the group its overlay objects are drawn in. */
    public static class ExtScene {
        private final MGroup group = new MGroup();

        public MGroup getMGroup() {
            return group;
        }
    }

    public ExtScene getExtScene() {
        return extScene;
    }

    public List<MediaObject> getAllMedia() {
        return media;
    }

    public Scene addMedia(MediaObject mediaObject) {
        media.add(mediaObject);
        return this;
    }

    public Scene setBackground(int color) {
        this.background = color;
        return this;
    }

    public int getBackground() {
        return background;
    }

    public Scene copy() {
        Scene scene = new Scene();
        scene.background = background;
        for (MediaObject m : media) {
            scene.media.add(m.copy());
        }
        return scene;
    }
}
