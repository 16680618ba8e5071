/*
 * Records one stroke as a list of unscaled touch points plus a private copy of the config taken
 * when the stroke began, so later config changes leave it alone. getDoodleOp replays it at any
 * preview size: each point is converted with the given width and height, and the stroke is
 * configured at one sixth of the smaller side.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.DoodleObject;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>DoodleItem</b>
 * <br/><br/>
 */
public class DoodleItem implements Parcelable {

    private final ArrayList<PointInfo> mPointList = new ArrayList<PointInfo>();
    private DoodleConfig mConfig;

    /**
     * A null config leaves mConfig null, and getDoodleOp then returns an empty, unconfigured
     * stroke.
     */
    public DoodleItem(DoodleConfig config) {
        if (config != null) {
            this.mConfig = config.copy();
        }
    }


    /**
     * A 720x1280 size gives scale 120, so a config size of 1 becomes 120.
     */
    public DoodleObject.Stroke getDoodleOp(float width, float height) {
        DoodleObject.Stroke value = new DoodleObject.Stroke();
        if (mConfig != null) {

            ArrayList<DoodleObject.TouchPoint> points = new ArrayList<DoodleObject.TouchPoint>();
            for (PointInfo pointInfo : mPointList) {
                DoodleObject.TouchPoint point = pointInfo.getEventInfo(width, height);
                points.add(point);
            }
            value.setTouchPoints(points);
            mConfig.initConfig(value, Math.min(width, height) / 6);
        }
        return value;
    }

    /**
     * Clears earlier points, so a reused item starts a fresh stroke.
     */
    public void startPaint(float x, float y, float pressure, long time) {
        mPointList.clear();
        mPointList.add(new PointInfo(x, y, pressure, time));
    }

    public void painting(float x, float y, float pressure, long time) {
        mPointList.add(new PointInfo(x, y, pressure, time));
    }

    /**
     * Returns this item's own copy, not the config it was created from.
     */
    public DoodleConfig getConfig() {
        return mConfig;
    }

    public void setConfig(DoodleConfig mConfig) {
        this.mConfig = mConfig;
    }

    public ArrayList<PointInfo> getPointList() {
        return mPointList;
    }

    /**
     * Replaces the points; null leaves the list empty.
     */
    public void setPointList(List<PointInfo> pointList) {
        mPointList.clear();
        if (pointList != null) {
            mPointList.addAll(pointList);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mConfig, flags);
        dest.writeTypedList(mPointList);
    }

    /**
     * Appends to the point list, which is empty on a freshly constructed item; must follow
     * writeToParcel's order.
     */
    public void readFromParcel(Parcel in) {
        mConfig = in.readParcelable(DoodleConfig.class.getClassLoader());
        ArrayList<PointInfo> list = in.createTypedArrayList(PointInfo.CREATOR);
        mPointList.addAll(list);
    }

    protected DoodleItem(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<DoodleItem> CREATOR = new Creator<DoodleItem>() {
        @Override
        public DoodleItem createFromParcel(Parcel in) {
            return new DoodleItem(in);
        }

        @Override
        public DoodleItem[] newArray(int size) {
            return new DoodleItem[size];
        }
    };

}
