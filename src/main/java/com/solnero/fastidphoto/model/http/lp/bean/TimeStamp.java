/*
 * Holds a result code and a server time value, and can be passed between Android components as a
 * Parcelable.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeStamp implements Parcelable {
    private int code;//10000 代表成功
    private long utctime;//服务器时间戳

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getUtctime() {
        return utctime;
    }

    public void setUtctime(long utctime) {
        this.utctime = utctime;
    }


    /**
     * Success is judged only by code being 10000. Any other code, including the default 0 of a
     * freshly built instance, counts as failure.
     */
    public boolean isSuccess(){
        return code == 10000;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code before utctime. The Parcel constructor reads them back in this same order, so
     * the two must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.code);
        parcel.writeLong(this.utctime);
    }

    public TimeStamp() {
    }

    protected TimeStamp(Parcel in) {
        this.code = in.readInt();
        this.utctime = in.readLong();
    }

    public static final Parcelable.Creator<TimeStamp> CREATOR = new Parcelable.Creator<TimeStamp>() {
        @Override
        public TimeStamp createFromParcel(Parcel source) {
            return new TimeStamp(source);
        }

        @Override
        public TimeStamp[] newArray(int size) {
            return new TimeStamp[size];
        }
    };
}
