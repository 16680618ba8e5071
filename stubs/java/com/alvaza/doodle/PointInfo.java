package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.DoodleObject;

/**
 * Stand-in for the AlvaZa engine's recorded doodle point: x and y normalised (0..1) to the
 * preview, scaled back to pixels by getEventInfo.
 */
public class PointInfo implements Parcelable {
    private final float x;
    private final float y;
    private final float pressure;
    private final long time;

    public PointInfo(float x, float y, float pressure, long time) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.time = time;
    }

    protected PointInfo(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
        pressure = in.readFloat();
        time = in.readLong();
    }

    public DoodleObject.TouchPoint getEventInfo(float width, float height) {
        return new DoodleObject.TouchPoint(x * width, y * height, pressure, time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(pressure);
        dest.writeLong(time);
    }

    public static final Creator<PointInfo> CREATOR = new Creator<PointInfo>() {
        @Override
        public PointInfo createFromParcel(Parcel in) {
            return new PointInfo(in);
        }

        @Override
        public PointInfo[] newArray(int size) {
            return new PointInfo[size];
        }
    };
}
