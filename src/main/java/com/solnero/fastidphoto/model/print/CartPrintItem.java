/*
 * Holds the settings and image sets for one ID-photo entry in a cart. These are two processing
 * flags, the chosen background colour by name and by index, the print count, the photo size and
 * four ordered maps of image entries. Every member is a plain field with a getter and setter, and
 * nothing here derives one value from another. Callers must therefore keep related fields, such as
 * the colour name and its index, consistent themselves.
 */
package com.solnero.fastidphoto.model.print;

import com.solnero.fastidphoto.model.idsize.IDSize;

import java.util.LinkedHashMap;

/**
 * 购物车item
 */
public class CartPrintItem {
    /**
     * 是否是智能调色
     */
    private boolean isZNTJ = false;/**
     * 是否是证照复位
     */
    private boolean isZZFW = true;
    /**
     * 当前底色名称
     */
    private String currentBgColor = "白";

    public boolean isZNTJ() {
        return isZNTJ;
    }

    public void setZNTJ(boolean ZNTJ) {
        isZNTJ = ZNTJ;
    }

    public boolean isZZFW() {
        return isZZFW;
    }

    public void setZZFW(boolean ZZFW) {
        isZZFW = ZZFW;
    }

    /**
     * 当前所选底色下标 （用于UI 底色部分）
     */
    public int getCurrentBgColorIndext() {
        // Defaults to 0 alongside the default colour name. Setting one of the pair never updates
        // the other.
        return currentBgColorIndext;
    }

    public void setCurrentBgColorIndext(int currentBgColorIndext) {
        this.currentBgColorIndext = currentBgColorIndext;
    }

    private int currentBgColorIndext = 0;
    /**
     * 打印份数
     */
    private int printCount = 1;

    /**
     * Returns the map instance itself, or null until set. LinkedHashMap keeps entries in insertion
     * order, so iteration follows the order the caller added them; the other three image maps
     * behave the same way.
     */
    public LinkedHashMap<String, String> getImages() {
        return images;
    }

    public void setImages(LinkedHashMap<String, String> images) {
        this.images = images;
    }

    /**
     * 证照图片
     */
    private LinkedHashMap<String, String> images;

    public LinkedHashMap<String, String> getComposeImages() {
        return composeImages;
    }

    public void setComposeImages(LinkedHashMap<String, String> composeImages) {
        this.composeImages = composeImages;
    }

    /**
     * 证照彩页图，
     */
    private LinkedHashMap<String, String> composeImages;
    /**
     * 换装图片
     */
    private LinkedHashMap<String, String> dressingImages;

    public LinkedHashMap<String, String> getDressingImages() {
        return dressingImages;
    }

    public void setDressingImages(LinkedHashMap<String, String> dressingImages) {
        this.dressingImages = dressingImages;
    }

    public LinkedHashMap<String, String> getDressingComposeImages() {
        return dressingComposeImages;
    }

    public void setDressingComposeImages(LinkedHashMap<String, String> dressingComposeImages) {
        this.dressingComposeImages = dressingComposeImages;
    }

    /**
     * 换装彩页
     */
    private LinkedHashMap<String, String> dressingComposeImages;
    /**
     * 尺寸
     */
    private IDSize idSize;

    public IDSize getIdSize() {
        return idSize;
    }

    public void setIdSize(IDSize idSize) {
        this.idSize = idSize;
    }

    /**
     * 原来的图片
     */
    private String origin;
    /**
     * 存储服务 id
     */
    private int pdCount;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getPdCount() {
        return pdCount;
    }

    public void setPdCount(int pdCount) {
        this.pdCount = pdCount;
    }

    /**
     * The default name comes from the field initializer. Any string passed to the setter is stored
     * as given.
     */
    public String getCurrentBgColor() {
        return currentBgColor;
    }

    public void setCurrentBgColor(String currentBgColor) {
        this.currentBgColor = currentBgColor;
    }

    /**
     * Starts at 1, so a new item prints one copy unless changed.
     */
    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    @Override
    public String toString() {
        // Prints the maps through LinkedHashMap's own toString, in insertion order, and idSize
        // through whatever toString IDSize provides.
        return "CartPrintItem{" +
                "isZNTJ=" + isZNTJ +
                ", isZZFW=" + isZZFW +
                ", currentBgColor='" + currentBgColor + '\'' +
                ", currentBgColorIndext=" + currentBgColorIndext +
                ", printCount=" + printCount +
                ", images=" + images +
                ", composeImages=" + composeImages +
                ", dressingImages=" + dressingImages +
                ", dressingComposeImages=" + dressingComposeImages +
                ", idSize=" + idSize +
                ", origin='" + origin + '\'' +
                ", pdCount=" + pdCount +
                '}';
    }
}
