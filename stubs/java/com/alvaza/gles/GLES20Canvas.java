package com.alvaza.gles;

import android.opengl.Matrix;

/**
 * Stand-in for the AlvaZa engine's GL canvas. There is no GL context in the stand-in engine, so
 * drawing calls do nothing.
 */
public class GLES20Canvas {

    public void setSize(int width, int height) {
    }

    public void beginRenderTarget(RawTexture texture) {
    }

    public void endRenderTarget() {
    }

    public void drawTexture(ExtTexture texture, float[] transform, int x, int y, int w, int h) {
    }

    public void deleteRecycledResources() {
    }

    /** Rotates a 4x4 texture matrix about the texture centre by the given degrees. */
    public static void rotateTextureMatrix(float[] matrix, int degrees) {
        if (matrix == null || matrix.length < 16 || degrees % 360 == 0) {
            return;
        }
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f);
        Matrix.rotateM(matrix, 0, degrees, 0f, 0f, 1f);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f);
    }
}
