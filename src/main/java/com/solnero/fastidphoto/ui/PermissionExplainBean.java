/*
 * Parcelable row of the permission explain dialog. Its fields are set once by a constructor and
 * only read after that. The parcel constructor and writeToParcel move them as one int followed by
 * three strings, and CREATOR is the hook the platform uses to rebuild a row from a parcel.
 */
package com.solnero.fastidphoto.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the permission explain dialog: icon, permission name, why it is needed and the
 * permission it stands for (null when the row names none).
 */
public class PermissionExplainBean implements Parcelable {

    private int iconRes;
    private String name;
    private String explain;
    private String permission;

    public PermissionExplainBean(int iconRes, String name, String explain) {
        this(iconRes, name, explain, null);
    }

    public PermissionExplainBean(int iconRes, String name, String explain, String permission) {
        this.iconRes = iconRes;
        this.name = name;
        this.explain = explain;
        this.permission = permission;
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, name, explain, permission; changing
     * one side without the other shifts every field.
     */
    protected PermissionExplainBean(Parcel in) {
        iconRes = in.readInt();
        name = in.readString();
        explain = in.readString();
        permission = in.readString();
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getExplain() {
        return explain;
    }

    public String getPermission() {
        return permission;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iconRes);
        dest.writeString(name);
        dest.writeString(explain);
        // A null permission is written and read back as null, so rows without one survive
        // parceling.
        dest.writeString(permission);
    }

    @Override
    public int describeContents() {
        // 0: the object holds no file descriptors.
        return 0;
    }

    public static final Creator<PermissionExplainBean> CREATOR = new Creator<PermissionExplainBean>() {
        @Override
        public PermissionExplainBean createFromParcel(Parcel in) {
            return new PermissionExplainBean(in);
        }

        @Override
        public PermissionExplainBean[] newArray(int size) {
            return new PermissionExplainBean[size];
        }
    };
}
