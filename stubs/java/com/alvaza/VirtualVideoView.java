package com.alvaza;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AlvaZa engine's preview view: draws the scenes VirtualVideo.build gave it
 * with Canvas, fitted to the preview aspect ratio.
 */
public class VirtualVideoView extends FrameLayout {
    private final List<Scene> scenes = new ArrayList<>();
    private EnhancePlaybackView internalView;

    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    void setScenes(List<Scene> list) {
        scenes.clear();
        scenes.addAll(list);
        invalidate();
    }

    public void setPreviewAspectRatio(float ratio) {
        requestLayout();
    }

    public void reset() {
        scenes.clear();
        invalidate();
    }

    /**
     * The engine's GL playback view, made on first use. Like the engine it cannot be made before
     * the engine is initialised (its constructor throws IllegalStateException).
     */
    public EnhancePlaybackView getInternalView() {
        if (internalView == null) {
            internalView = new EnhancePlaybackView(getContext(), null);
            addView(internalView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return internalView;
    }

    public void cleanUp() {
        scenes.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!scenes.isEmpty()) {
            SceneRenderer.draw(canvas, scenes.get(0), getWidth(), getHeight());
        }
    }
}
