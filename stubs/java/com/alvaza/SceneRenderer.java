package com.alvaza;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;

/**
 * Stand-in engine's renderer: background colour, then each media's bitmap in its show rect,
 * with the skin filter's whitening/ruddiness as a colour matrix.
 */
final class SceneRenderer {
    private SceneRenderer() {
    }

    static void draw(Canvas canvas, Scene scene, int width, int height) {
        if (scene.getBackground() != Integer.MIN_VALUE) {
            canvas.drawColor(scene.getBackground());
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        RectF dst = new RectF();
        for (MediaObject media : scene.getAllMedia()) {
            Bitmap bitmap = media.getBitmap();
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            RectF rect = media.getShowRectF();
            if (rect == null) {
                dst.set(0, 0, width, height);
            } else {
                dst.set(rect.left * width, rect.top * height, rect.right * width, rect.bottom * height);
            }
            paint.setColorFilter(skinFilter(media));
            canvas.drawBitmap(bitmap, null, dst, paint);
        }
    }

    private static ColorMatrixColorFilter skinFilter(MediaObject media) {
        for (VisualFilterConfig config : media.getFilterList()) {
            if (config instanceof VisualFilterConfig.SkinBeauty) {
                VisualFilterConfig.SkinBeauty skin = (VisualFilterConfig.SkinBeauty) config;
                float w = skin.getWhitening() * 40f;
                float r = skin.getRuddy() * 30f;
                ColorMatrix m = new ColorMatrix(new float[]{
                        1, 0, 0, 0, w + r,
                        0, 1, 0, 0, w,
                        0, 0, 1, 0, w,
                        0, 0, 0, 1, 0});
                return new ColorMatrixColorFilter(m);
            }
        }
        return null;
    }
}
