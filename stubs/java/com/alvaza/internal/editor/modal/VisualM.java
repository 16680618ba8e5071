package com.alvaza.internal.editor.modal;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.alvaza.internal.editor.EnhanceVideoEditor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the AlvaZa engine's visual item (image, doodle, ...). The engine's native object is
 * replaced by plain Java state: the data keyed by native_setData, flags, size, crop and motion
 * rects and filters.
 */
public abstract class VisualM extends MediaObject2 implements Parcelable {

    public enum Motion {
        STATIC, ZOOM_IN, ZOOM_OUT
    }

    /** Text/format option of an item; the stand-in keeps it only. */
    public static class Option {
    }

    private static int nextHandle = 1;

    protected final Matrix matrix = new Matrix();
    protected final Changes changes = new Changes();

    private final int handle;
    private long flags;
    private int width;
    private int height;
    private int fillMode = 1;
    private String mediaPath;
    private Motion motion = Motion.STATIC;
    private final Rect cropRect = new Rect();
    private final Rect displayRect = new Rect();
    private final RectF motionStart = new RectF();
    private final RectF motionEnd = new RectF();
    private int timelineStart;
    private int timelineEnd;
    private final SparseArray<byte[]> data = new SparseArray<>();
    private final SparseArray<Long> longs = new SparseArray<>();
    private final Map<Integer, Object> filters = new LinkedHashMap<>();
    private VisualM parent;

    protected VisualM() {
        synchronized (VisualM.class) {
            handle = nextHandle++;
        }
        flags = 1L;
    }

    protected VisualM(VisualM other) {
        this();
        setId(other.getId());
        flags = other.flags;
        width = other.width;
        height = other.height;
        fillMode = other.fillMode;
        mediaPath = other.mediaPath;
        motion = other.motion;
        cropRect.set(other.cropRect);
        displayRect.set(other.displayRect);
        timelineStart = other.timelineStart;
        timelineEnd = other.timelineEnd;
        for (int i = 0; i < other.data.size(); i++) {
            data.put(other.data.keyAt(i), other.data.valueAt(i));
        }
        for (int i = 0; i < other.longs.size(); i++) {
            longs.put(other.longs.keyAt(i), other.longs.valueAt(i));
        }
        filters.putAll(other.filters);
    }

    protected abstract int getMediaType();

    public int getHandle() {
        return handle;
    }

    public VisualM getParent() {
        return parent;
    }

    protected void addFlag(long flag) {
        flags |= flag;
        changes.mark(1L);
    }

    protected void removeFlag(long flag) {
        flags &= ~flag;
        changes.mark(1L);
    }

    protected void native_setData(int key, byte[] bytes) {
        data.put(key, bytes);
        changes.mark(4L);
    }

    protected void native_setData(int key, long value) {
        longs.put(key, value);
        changes.mark(4L);
    }

    protected byte[] native_getByteArray(int key) {
        return data.get(key);
    }

    protected long native_getLong(int key) {
        Long value = longs.get(key);
        return value == null ? 0L : value;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getAspectRatio() {
        return height == 0 ? 1f : width / (float) height;
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    public int getFillMode() {
        return fillMode;
    }

    public void setMediaPath(String path) {
        this.mediaPath = path;
        changes.mark(2L);
    }

    public void setSource(int type, byte[] bytes) {
        native_setData(type, bytes);
    }

    public void setMotion(Motion motion) {
        this.motion = motion;
    }

    public Motion getMotion() {
        return motion;
    }

    public void setMotionRects(RectF start, RectF end) {
        motionStart.set(start);
        motionEnd.set(end);
    }

    public void setCropRect(Rect rect, RectF clip) {
        if (rect != null) {
            cropRect.set(rect);
        }
    }

    public void setDisplayRect(Rect rect) {
        displayRect.set(rect);
    }

    /** Rounded to two decimals, so near-equal ratios compare equal. */
    protected static float normalizeAspect(float aspect) {
        return Math.round(aspect * 100f) / 100f;
    }

    /** The largest rect of the given aspect centred in width x height. */
    protected static void calculateCropRect(float aspect, int width, int height, Rect out) {
        if (width / (float) height > aspect) {
            int w = Math.round(height * aspect);
            out.set((width - w) / 2, 0, (width - w) / 2 + w, height);
        } else {
            int h = Math.round(width / aspect);
            out.set(0, (height - h) / 2, width, (height - h) / 2 + h);
        }
    }

    public void setTimeline(int start, int end) {
        timelineStart = start;
        timelineEnd = end;
    }

    protected int getDuration(boolean trim) {
        return timelineEnd - timelineStart;
    }

    public void prepare(int width, int height, EnhanceVideoEditor editor) {
    }

    public void prepare() {
    }

    public void setQuad(Quad2 quad, int z, int fillMode) {
    }

    public VisualM setOption(int formatModel, Option option, boolean autoDrawStroke) {
        return this;
    }

    public VisualM setState(boolean clearLog) {
        return this;
    }

    public boolean checkPosition(int rotation, int drawCriticalFrameImage) {
        return true;
    }

    public void addFilter(int id, Object filter, boolean replace) {
        if (replace || !filters.containsKey(id)) {
            filters.put(id, filter);
        }
    }

    public void commitFilters() {
        changes.mark(16L);
    }

    public void beginStroke(float x, float y, float pressure) {
    }

    public void addPoint(float x, float y, float pressure) {
    }

    public void endStroke() {
    }

    public void refresh(boolean wait) {
        changes.mark(32L);
    }

    public void release() {
        data.clear();
        longs.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeLong(this.flags);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(fillMode);
        dest.writeString(mediaPath);
        dest.writeInt(motion.ordinal());
        dest.writeInt(timelineStart);
        dest.writeInt(timelineEnd);
    }

    protected void readFromParcel(Parcel in) {
        setId(in.readInt());
        flags = in.readLong();
        width = in.readInt();
        height = in.readInt();
        fillMode = in.readInt();
        mediaPath = in.readString();
        motion = Motion.values()[in.readInt()];
        timelineStart = in.readInt();
        timelineEnd = in.readInt();
    }
}
