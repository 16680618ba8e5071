package com.alvaza.internal.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/** Stand-in for the AlvaZa engine's GL view base: a GLSurfaceView with the engine's EGL set-up. */
public class GL2ViewBase extends GLSurfaceView {

    public GL2ViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called by subclasses to set up their renderer. */
    protected void initView(boolean translucent, int depth, int stencil) {
    }

    protected void configureEGL(boolean translucent, int depth, int stencil) {
        setEGLConfigChooser(8, 8, 8, translucent ? 8 : 0, depth, stencil);
    }
}
