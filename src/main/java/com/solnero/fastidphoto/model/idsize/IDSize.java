/*
 * A parcelable value object for one ID photo size: background color names, index, pixel and size
 * text, remarks, user tips, title, type, count, and integer width and height. Callers can build it
 * empty, through the nine-argument constructor, or from a Parcel through CREATOR. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order. Equality uses only
 * title, index and type, so two objects that differ in pixels, colors or tips still compare equal.
 */
package com.solnero.fastidphoto.model.idsize;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件照尺寸
 */
public class IDSize implements Parcelable {

    private ArrayList<String> bgcolor;    // 背景色
    private String index;                 // 序号
    private String pixel;                 // 像素
    private String remarks;               // 备注
    private String size;                  // 尺寸
    private List<String> tips;            // 用户说明
    /**
     * The title starts non-null only for the no-argument constructor. The nine-argument
     * constructor overwrites it with whatever is passed, including null.
     */
    private String title = "";            // 照片名称

    private String type;      // 尺寸类型（通过该字段对尺寸进行分类）
    private String count;
    /**
     * Neither value constructor sets width or height, so they stay 0 unless a setter or a parcel
     * supplies them.
     */
    private int    width;   // 证件照尺寸的宽度
    private int    height;  // 证件照尺寸的高度

    public IDSize() {
    }


    /**
     * Fields are read in exactly the order writeToParcel writes them. Reordering either side
     * shifts every later field into the wrong member. String lists come back as new ArrayLists.
     */
    protected IDSize(Parcel in) {
        bgcolor = in.createStringArrayList();
        index = in.readString();
        pixel = in.readString();
        remarks = in.readString();
        size = in.readString();
        tips = in.createStringArrayList();
        title = in.readString();
        type = in.readString();
        count = in.readString();
        width = in.readInt();
        height = in.readInt();
    }


    /**
     * Note the parameter order: count comes third, after index. Width and height are left at 0.
     */
    public IDSize(ArrayList<String> bgcolor, String index, String count, String pixel, String remarks, String size,
                  List<String> tips, String title, String type) {
        this.bgcolor = bgcolor;
        this.index = index;
        this.count = count;
        this.pixel = pixel;
        this.remarks = remarks;
        this.size = size;
        this.tips = tips;
        this.title = title;
        this.type = type;
    }

    public ArrayList<String> getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(ArrayList<String> bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getPixel() {
        return pixel;
    }

    public void setPixel(String pixel) {
        this.pixel = pixel;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * String.format gives "(null)" when size is null. For example, "35x45mm" becomes "(35x45mm)".
     */
    public String sizeWithBrackets() {
        return String.format("(%s)", this.size);
    }

    public String pixelWithBrackets() {
        return String.format("(%s)", this.pixel);
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "IDSize{" +
                "bgcolor=" + bgcolor +
                ", index='" + index + '\'' +
                ", pixel='" + pixel + '\'' +
                ", remarks='" + remarks + '\'' +
                ", size='" + size + '\'' +
                ", tips=" + tips +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", count=" + count +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    public static final Creator<IDSize> CREATOR = new Creator<IDSize>() {
        @Override
        public IDSize createFromParcel(Parcel source) {
            return new IDSize(source);
        }

        @Override
        public IDSize[] newArray(int size) {
            return new IDSize[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the Parcel constructor one to one: two string lists, seven
        // strings, then width and height as ints.
        dest.writeStringList(bgcolor);
        dest.writeString(index);
        dest.writeString(pixel);
        dest.writeString(remarks);
        dest.writeString(size);
        dest.writeStringList(tips);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(count);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof IDSize) || obj == null) {
            return false;
        }
        IDSize o = (IDSize) obj;
        // TextUtils.equals treats two nulls as equal, so two sizes with null title, index and type
        // are equal.
        return TextUtils.equals(this.title, o.title) && TextUtils.equals(this.index, o.index) && TextUtils.equals(this.type, o.type);
    }
}
