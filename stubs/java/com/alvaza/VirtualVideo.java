package com.alvaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AlvaZa engine's player/exporter. It draws its scenes with Canvas
 * (SceneRenderer). Like the engine, it works only once the engine is initialised, which never
 * happens here because the licence call (AlvaZa.initialize) always refuses: build throws
 * InvalidStateException and getSnapshot answers false.
 */
public class VirtualVideo {
    private final List<Scene> scenes = new ArrayList<>();

    public static Scene createScene() {
        return new Scene();
    }

    public VirtualVideo addScene(Scene scene) {
        scenes.add(scene);
        return this;
    }

    public void setPreviewAspectRatio(float ratio) {
    }

    public void reset() {
        scenes.clear();
    }

    public void build(VirtualVideoView view) throws InvalidStateException {
        if (!CoreHelper.isInitialized()) {
            throw new InvalidStateException("AlvaZa engine is not initialized (licence refused)");
        }
        view.setScenes(scenes);
    }

    /**
     * Draws the first scene into out at out's size (the photo's own rect is the whole bitmap).
     */
    public boolean getSnapshot(Context context, float scale, Bitmap out, boolean wait) {
        if (!CoreHelper.isInitialized() || out == null || scenes.isEmpty()) {
            return false;
        }
        SceneRenderer.draw(new Canvas(out), scenes.get(0), out.getWidth(), out.getHeight());
        return true;
    }

    public void release() {
        scenes.clear();
    }
}
