package com.alvaza.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

/** Stand-in for the AlvaZa engine's decoder: hands on to BitmapFactory. */
public final class BitmapExFactory {
    private BitmapExFactory() {
    }

    public static class Options {
        public boolean inScaled = true;
        public int inDensity;
    }

    public static BitmapEx decodeStream(InputStream stream, Rect outPadding, Options options) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        if (options != null) {
            o.inScaled = options.inScaled;
            o.inDensity = options.inDensity;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(stream, outPadding, o);
        return bitmap == null ? null : new BitmapEx(bitmap);
    }
}
