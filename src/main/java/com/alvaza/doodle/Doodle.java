/*
 * Keeps one doodle layer's state and drives a DoodleObject from it: recorded strokes with a redo
 * list, timeline range, rotation, display rect, brush config and preview size. Touch input flows
 * startPaint, painting, endPaint; each call sends preview-scaled points to the DoodleObject while
 * a DoodleItem records the raw ones, and endPaint commits that item. Undo (revoke) and redo
 * (reduction) move items between two lists, then revert() clears the DoodleObject and replays the
 * committed items as strokes. A DoodleObject must first exist, via getDoodleObject() or
 * refreshConfig(false), and the preview size should be set before painting because all scaling
 * uses it.
 */
package com.alvaza.doodle;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.DoodleObject;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>Doodle</b>
 * <br/><br/>
 *
 * @ingroup Doodle
 */
public class Doodle implements Parcelable {

    /**
     * Created lazily and dropped by recycle(); while null, painting calls and replays do nothing,
     * though undo and redo still move items between the lists.
     */
    private transient DoodleObject mDoodleObject;
    private float mTimelineStart;
    private float mTimelineEnd;
    private float mAngle = 0;
    private final RectF mShowRectF = new RectF(0, 0, 1, 1);


    /**
     * The stroke in progress between startPaint and endPaint; null otherwise.
     */
    private transient DoodleItem mCurrentItem;
    /**
     * Committed strokes in drawing order; the only stroke data that is parcelled.
     */
    private final ArrayList<DoodleItem> mDoodleItemList = new ArrayList<DoodleItem>();
    /**
     * Items taken off by revoke(), newest last; emptied when a new stroke is committed or on
     * clear(), and never parcelled.
     */
    private final transient ArrayList<DoodleItem> mDoodleReductionItemList = new ArrayList<DoodleItem>();

    private DoodleConfig mConfig;

    private float mPreviewWidth; //当前预览bufferview宽度
    private float mPreviewHeight; //当前预览bufferview高度

    public Doodle() {

    }

    public DoodleObject getDoodleObject() {
        if (mDoodleObject == null) {
            mDoodleObject = new DoodleObject();
        }
        return mDoodleObject;
    }

    /**
     * With isHistory the existing DoodleObject's strokes are replaced by a replay of the committed
     * items. Otherwise the DoodleObject is created if needed, gets the timeline in milliseconds,
     * and the config is applied at one sixth of the smaller preview side: a 1080x1920 preview
     * gives scale 180, so config size 1 becomes 180.
     */
    public void refreshConfig(boolean isHistory) {
        if (mConfig == null) {
            mConfig = new DoodleConfig();
        }

        if (isHistory) {
            if (mDoodleObject != null) {
                mDoodleObject.setStrokes(getHistory());
            }

        } else {
            if (mDoodleObject == null) {
                mDoodleObject = new DoodleObject();
            }
            mDoodleObject.setTimeline(s2ms(mTimelineStart), s2ms(mTimelineEnd));
            mConfig.initConfig(mDoodleObject, Math.min(mPreviewWidth, mPreviewHeight) / 6)
                    .setRotation(mAngle);
        }


    }

    /**
     * Truncates toward zero, e.g. 2.5 s gives 2500 and 1.9999 s gives 1999.
     */
    private int s2ms(float start) {
        return (int) (start * 1000);
    }

    /**
     * Full replay: clear, set strokes from every committed item, then refresh.
     */
    public void revert() {
        if (mDoodleObject != null) {
            mDoodleObject.clear();
            mDoodleObject.setStrokes(getHistory());
            rebuild();
        }
    }

    /**
     * After this, painting is ignored until getDoodleObject() or refreshConfig(false) creates a
     * new DoodleObject.
     */
    public void recycle() {
        if (mDoodleObject != null) {
            mDoodleObject.release();
        }
        mDoodleObject=null;
    }

    /**
     * Round-trips through a Parcel, so the copy gets newly deserialized config and items but no
     * DoodleObject, current stroke or redo list; rewinding to position 0 lets the read start where
     * writing began.
     */
    public Doodle copy() {
        Doodle doodle = new Doodle();
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        doodle.readFromParcel(parcel);
        parcel.recycle();
        return doodle;
    }

    /**
     * 设置当前预览size.
     *
     * @param previewWidth  预览宽
     * @param previewHeight 预览高
     */
    public void setPreviewSize(float previewWidth, float previewHeight) {
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;
    }

    public void setConfig(DoodleConfig config) {
        this.mConfig = config;
    }

    /**
     * Coordinates are multiplied by the preview size for the DoodleObject while the item keeps
     * them unscaled. A new item replaces any uncommitted one and takes its own copy of the current
     * config.
     */
    public void startPaint(float x, float y, float pressure, long time) {
        if (mDoodleObject != null) {
            mDoodleObject.beginStroke(x * mPreviewWidth, y * mPreviewHeight, pressure);

            mCurrentItem = new DoodleItem(mConfig);
            mCurrentItem.startPaint(x, y, pressure, time);
        }
    }

    /**
     * Refreshes after every point so the stroke shows while it is drawn.
     */
    public void painting(float x, float y, float pressure, long time) {
        if (mDoodleObject != null) {
            if (mCurrentItem != null) {
                mCurrentItem.painting(x, y, pressure, time);
            }
            mDoodleObject.addPoint(x * mPreviewWidth, y * mPreviewHeight, pressure);
            rebuild();
        }

    }

    /**
     * Committing a new stroke discards redo history, as is usual for undo stacks.
     */
    public void endPaint() {
        if (mDoodleObject != null) {
            mDoodleObject.endStroke();
            if (mCurrentItem != null) {
                mDoodleItemList.add(mCurrentItem);
                mDoodleReductionItemList.clear();
            }


            mCurrentItem = null;
            rebuild();
        }

    }

    /**
     * Empties both lists first so revert() replays nothing and leaves the DoodleObject blank.
     */
    public void clear() {
        mDoodleReductionItemList.clear();
        mDoodleItemList.clear();
        revert();
    }

    /**
     * Undo: moves the newest committed stroke onto the redo list and replays the rest; does
     * nothing when there are none.
     */
    public void revoke() {

        if (mDoodleItemList.size() > 0) {
            DoodleItem removePattern = mDoodleItemList.remove(mDoodleItemList.size() - 1);
            mDoodleReductionItemList.add(removePattern);
            revert();
        }
    }

    /**
     * Redo: moves the newest undone stroke back to the committed list and replays.
     */
    public void reduction() {
        if (mDoodleReductionItemList.size() > 0) {
            DoodleItem removePattern = mDoodleReductionItemList.remove(mDoodleReductionItemList.size() - 1);
            mDoodleItemList.add(removePattern);
            revert();
        }
    }

    public boolean isRevoke() {
        return mDoodleItemList.size() > 0;
    }

    public boolean isReduction() {
        return mDoodleReductionItemList.size() > 0;
    }

    public void setTimeline(float timelineStart, float timelineEnd) {
        this.mTimelineStart = timelineStart;
        this.mTimelineEnd = timelineEnd;
    }

    public float getTimelineStart() {
        return mTimelineStart;
    }

    public float getTimelineEnd() {
        return mTimelineEnd;
    }

    public float getAngle() {
        return mAngle;
    }

    public void setAngle(float mAngle) {
        this.mAngle = mAngle;
    }

    /**
     * Returns the live internal rect, so changing it changes this doodle.
     */
    public RectF getShowRectF() {
        return mShowRectF;
    }

    /**
     * Copies the values into the kept rect; null is ignored.
     */
    public void setShowRectF(RectF rectF) {
        if (rectF != null) {
            this.mShowRectF.set(rectF);
        }
    }

    public ArrayList<DoodleItem> getDoodleItemList() {
        return mDoodleItemList;
    }

    public ArrayList<DoodleItem> getDoodleReductionItemList() {
        return mDoodleReductionItemList;
    }

    /**
     * Replaces the committed strokes but leaves the redo list as it is.
     */
    public void setDoodleList(List<DoodleItem> list) {
        mDoodleItemList.clear();
        if (list != null) {
            mDoodleItemList.addAll(list);
        }
    }

    /**
     * Each stroke is rebuilt with the current preview size and angle, so strokes recorded at one
     * preview size replay scaled to the present one.
     */
    private ArrayList<DoodleObject.Stroke> getHistory() {
        ArrayList<DoodleObject.Stroke> res = new ArrayList<DoodleObject.Stroke>();
        for (DoodleItem item : mDoodleItemList) {
            DoodleObject.Stroke stroke = item.getDoodleOp(mPreviewWidth, mPreviewHeight);
            stroke.setAngle(mAngle);
            res.add(stroke);
        }
        return res;
    }

    private void rebuild() {
        if (mDoodleObject != null) {
            mDoodleObject.refresh(true);
        }
    }


    protected Doodle(Parcel in) {
        readFromParcel(in);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match readFromParcel exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(mAngle);
        dest.writeFloat(mTimelineStart);
        dest.writeFloat(mTimelineEnd);
        dest.writeParcelable(mShowRectF, flags);
        dest.writeParcelable(mConfig, flags);
        dest.writeFloat(mPreviewWidth);
        dest.writeFloat(mPreviewHeight);
        dest.writeTypedList(mDoodleItemList);
    }

    /**
     * Items are appended to the existing list, which is empty on a freshly constructed Doodle.
     */
    public void readFromParcel(Parcel in) {
        mAngle = in.readFloat();
        mTimelineStart = in.readFloat();
        mTimelineEnd = in.readFloat();
        RectF rect = in.readParcelable(RectF.class.getClassLoader());
        mShowRectF.set(rect);
        mConfig = in.readParcelable(DoodleConfig.class.getClassLoader());
        mPreviewWidth = in.readFloat();
        mPreviewHeight = in.readFloat();
        ArrayList<DoodleItem> list = in.createTypedArrayList(DoodleItem.CREATOR);
        mDoodleItemList.addAll(list);
    }

    public static final Creator<Doodle> CREATOR = new Creator<Doodle>() {
        @Override
        public Doodle createFromParcel(Parcel in) {
            return new Doodle(in);
        }

        @Override
        public Doodle[] newArray(int size) {
            return new Doodle[size];
        }
    };
}
