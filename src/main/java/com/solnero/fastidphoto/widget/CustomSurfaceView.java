/*
 * Wraps GLSurfaceView and logs onDraw and each surface lifecycle callback at error level; apart
 * from the superclass onDraw call, it does nothing else with these events.
 */
package com.solnero.fastidphoto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;

public class CustomSurfaceView extends GLSurfaceView implements SurfaceHolder.Callback {

    /**
     * The tag is the fully qualified class name, so each log line carries the package as well as
     * the class.
     */
    private static final String TAG = CustomSurfaceView.class.getName();

    public CustomSurfaceView(Context context) {
        super(context);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e(TAG, "onDraw");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e(TAG, "surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e(TAG, "surfaceDestroyed");
    }
}
