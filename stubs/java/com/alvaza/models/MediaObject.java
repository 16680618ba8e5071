package com.alvaza.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExtraDrawFrameListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AlvaZa engine's media (one image here): holds the decoded bitmap, the
 * normalised rect it is shown in (null = the whole frame) and its filters.
 */
public class MediaObject {
    private final Bitmap bitmap;
    private RectF showRect;
    private ExtraDrawFrameListener extraDrawListener;
    private final List<VisualFilterConfig> filters = new ArrayList<>();
    private int version;

    public MediaObject(Context context, String path) throws InvalidArgumentException {
        Bitmap decoded = path == null ? null : BitmapFactory.decodeFile(path);
        if (decoded == null) {
            throw new InvalidArgumentException("Cannot read media: " + path);
        }
        this.bitmap = decoded;
    }

    public MediaObject(Bitmap bitmap) throws InvalidArgumentException {
        if (bitmap == null || bitmap.isRecycled()) {
            throw new InvalidArgumentException("Bitmap is null or recycled");
        }
        // The caller may recycle its bitmap right after, so the media keeps its own copy.
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    private MediaObject(MediaObject other) {
        this.bitmap = other.bitmap;
        this.showRect = other.showRect == null ? null : new RectF(other.showRect);
        this.extraDrawListener = other.extraDrawListener;
        this.filters.addAll(other.filters);
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setShowRectF(RectF rect) {
        this.showRect = rect == null ? null : new RectF(rect);
    }

    public RectF getShowRectF() {
        return showRect;
    }

    public void setExtraDrawListener(ExtraDrawFrameListener listener) {
        this.extraDrawListener = listener;
    }

    public void changeFilterList(ArrayList<VisualFilterConfig> configs) throws InvalidArgumentException {
        if (configs == null) {
            throw new InvalidArgumentException("Filter list is null");
        }
        filters.clear();
        filters.addAll(configs);
        refresh();
    }

    public List<VisualFilterConfig> getFilterList() {
        return filters;
    }

    /** Marks the media changed; a view showing it redraws. */
    public void refresh() {
        version++;
    }

    public MediaObject copy() {
        return new MediaObject(this);
    }
}
