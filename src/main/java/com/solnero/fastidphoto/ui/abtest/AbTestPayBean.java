/*
 * Carries two image path strings, a background color string and an IDSize between Android
 * components as a Parcelable. Callers fill it through the setters. writeToParcel flattens the
 * fields, and the protected Parcel constructor, reached through CREATOR, rebuilds them in the same
 * order.
 */
package com.solnero.fastidphoto.ui.abtest;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnero.fastidphoto.model.idsize.IDSize;

public class AbTestPayBean implements Parcelable {

    private String beautifulPath;// 美颜路径
    private String noBeautifulPath;// 非美颜路径
    private String currentBgColor;// 当前背景颜色

    private IDSize idSize;

    public String getBeautifulPath() {
        return beautifulPath;
    }

    public void setBeautifulPath(String beautifulPath) {
        this.beautifulPath = beautifulPath;
    }

    public String getNoBeautifulPath() {
        return noBeautifulPath;
    }

    public void setNoBeautifulPath(String noBeautifulPath) {
        this.noBeautifulPath = noBeautifulPath;
    }

    public String getCurrentBgColor() {
        return currentBgColor;
    }

    public void setCurrentBgColor(String currentBgColor) {
        this.currentBgColor = currentBgColor;
    }

    public IDSize getIdSize() {
        return idSize;
    }

    public void setIdSize(IDSize idSize) {
        this.idSize = idSize;
    }

    public AbTestPayBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AbTestPayBean{" +
                "beautifulPath='" + beautifulPath + '\'' +
                ", noBeautifulPath='" + noBeautifulPath + '\'' +
                ", currentBgColor='" + currentBgColor + '\'' +
                ", idSize=" + idSize +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as three strings and then the IDSize parcelable. The Parcel
        // constructor reads them in exactly this order, so adding or moving a field means changing
        // both places together.
        dest.writeString(this.beautifulPath);
        dest.writeString(this.noBeautifulPath);
        dest.writeString(this.currentBgColor);
        dest.writeParcelable(this.idSize, flags);
    }

    protected AbTestPayBean(Parcel in) {
        this.beautifulPath = in.readString();
        this.noBeautifulPath = in.readString();
        this.currentBgColor = in.readString();
        // IDSize's own class loader is passed so the nested Parcelable's class can be found when
        // the parcel is unpacked in another component. Null paths round-trip as null strings.
        this.idSize = in.readParcelable(IDSize.class.getClassLoader());
    }

    public static final Creator<AbTestPayBean> CREATOR = new Creator<AbTestPayBean>() {
        @Override
        public AbTestPayBean createFromParcel(Parcel source) {
            // Android calls this to rebuild a bean from a received parcel; newArray sizes arrays
            // for typed array reads.
            return new AbTestPayBean(source);
        }

        @Override
        public AbTestPayBean[] newArray(int size) {
            return new AbTestPayBean[size];
        }
    };
}
