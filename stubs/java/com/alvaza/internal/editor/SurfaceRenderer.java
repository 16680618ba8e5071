package com.alvaza.internal.editor;

import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.alvaza.internal.view.GL2ViewBase;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the AlvaZa editor's renderer: clears to the background colour each frame and
 * reports the renderer's life to its state listener.
 */
public class SurfaceRenderer implements GLSurfaceView.Renderer {

    public interface RendererEventListener {
        void onEvent(SurfaceRenderer view, int event, int arg1, Object obj);
    }

    public interface RendererStateListener {
        void onRendererCreated(SurfaceRenderer renderer);

        int onRendererReady(SurfaceRenderer renderer);

        void onRendererChanged(SurfaceRenderer renderer, int width, int height);

        void onFrameRendered(SurfaceRenderer renderer, long timestamp);

        void onRendererReleased(SurfaceRenderer renderer);

        void onVideoData(int id, int timestamp, ByteBuffer frame);
    }

    private final GL2ViewBase view;
    private RendererStateListener stateListener;
    private int width;
    private int height;
    private int backgroundColor = Color.BLACK;

    public SurfaceRenderer(GL2ViewBase view) {
        this.view = view;
    }

    public GL2ViewBase getGLView() {
        return view;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setEventListener(RendererEventListener listener) {
    }

    public void setRendererStateListener(RendererStateListener listener) {
        stateListener = listener;
    }

    public void setAspectRatio(float ratio) {
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setViewBackgroundColor(int color) {
    }

    public void setLayoutMode(int mode) {
    }

    public void setMaximumWH(int max) {
    }

    public void setSurfaceDestroyed(boolean destroyed) {
        if (destroyed && stateListener != null) {
            stateListener.onRendererReleased(this);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (stateListener != null) {
            stateListener.onRendererCreated(this);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        if (stateListener != null) {
            stateListener.onRendererChanged(this, width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (stateListener != null) {
            stateListener.onRendererReady(this);
        }
        GLES20.glClearColor(Color.red(backgroundColor) / 255f, Color.green(backgroundColor) / 255f,
                Color.blue(backgroundColor) / 255f, Color.alpha(backgroundColor) / 255f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (stateListener != null) {
            stateListener.onFrameRendered(this, System.nanoTime());
        }
    }
}
