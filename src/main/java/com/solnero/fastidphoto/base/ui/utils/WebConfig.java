/*
 * Carries a page title and URL between Android components as a Parcelable.
 */
package com.solnero.fastidphoto.base.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class WebConfig implements android.os.Parcelable {


    private String title;
    private String url;



    public String getTitle() {
        return title;
    }


    public String getUrl() {
        return url;
    }

    /**
     * Writes title, then url; the Parcel constructor reads them in the same order, and swapping
     * either side would swap the values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
    }


    public WebConfig() {
    }

    public WebConfig(String title, String url) {
        this.title = title;
        this.url = url;
    }

    protected WebConfig(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<WebConfig> CREATOR = new Parcelable.Creator<WebConfig>() {
        @Override
        public WebConfig createFromParcel(Parcel source) {
            return new WebConfig(source);
        }

        @Override
        public WebConfig[] newArray(int size) {
            return new WebConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
