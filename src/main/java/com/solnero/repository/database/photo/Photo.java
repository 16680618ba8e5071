/*
 * Holds one photo record: where the image is at each stage (web URL, original, clothes overlay,
 * finished, ID-photo and cut-out paths), its ID-photo processing values, the clothes overlay
 * placement, and list and state values. Because it is Serializable, it can be passed around in
 * serialized form. PhotoDao_Impl maps _id and every public field to one column of the Photo table.
 */
package com.solnero.repository.database.photo;

import java.io.Serializable;

/**
 * 照片的实体类
 */
public class Photo implements Serializable {
    /**
     * Primary key of the row. A new object leaves it at 0, which the insert writes as NULL, and
     * the delete matches rows on this value.
     */
    int _id;
    /**
     * 是否显示
     */
    public boolean isshow = true;
    /**
     * 图片的网络地址
     */
    public String httpUrl;
    /**
     * 原始图片路径
     */
    public String originPath;
    /**
     * 服装贴图路径
     */
    public String resPathClothes;
    /**
     * 成品图路径
     */
    public String resPath;
    /**
     * 证件照原图路径
     */
    public String path;
    /**
     * 证件照抠图模式的图片路径
     */
    public String pbPath;
    public int pbCount;
    /**
     * 模糊度，用于证件照处理
     */
    public float blur;
    /**
     * colorLevel and cheekingLevel are stored as doubles in color_level and cheeking_level and
     * read back as floats, which returns the same float value.
     */
    public float colorLevel;
    public float cheekingLevel;
    /**
     * 背景色，用于证件照处理
     */
    public String bgColor;
    /**
     * 标题
     */
    public String title;
    /**
     * 图片宽
     */
    public int width;
    /**
     * 图片长
     */
    public int height;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 是否支持换衣
     */
    public boolean isDressing;
    /**
     * 是否支持美颜
     */
    public boolean isBeautiful;
    /**
     * 衣服大小缩放比例
     */
    public float clothesScale;
    /**
     * 衣服X坐标
     */
    public float clothesX;
    /**
     * 衣服Y坐标
     */
    public float clothesY;
    /**
     * 服装id
     */
    public int clothesId;
    /**
     * Kept as text next to the numeric clothesId; a null value is stored as SQL NULL.
     */
    public String apiclothesId;
    /**
     * 图片在列表中的位置
     */
    public int currentPosition = -1;
    /**
     * 当前图片的状态
     */
    public int currentType = 1;
    public int source_id;

    /**
     * Lists every field, including _id, in declaration order; null strings print as null.
     */
    @Override
    public String toString() {
        return "Photo{" +
                "_id=" + _id +
                ", isshow='" + isshow + '\'' +
                ", httpUrl='" + httpUrl + '\'' +
                ", originPath='" + originPath + '\'' +
                ", resPathClothes='" + resPathClothes + '\'' +
                ", resPath='" + resPath + '\'' +
                ", path='" + path + '\'' +
                ", pbPath='" + pbPath + '\'' +
                ", pbCount='" + pbCount + '\'' +
                ", blur=" + blur +
                ", colorLevel=" + colorLevel +
                ", cheekingLevel=" + cheekingLevel +
                ", bgColor='" + bgColor + '\'' +
                ", title='" + title + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", createTime=" + createTime +
                ", isDressing=" + isDressing +
                ", isBeautiful=" + isBeautiful +
                ", clothesScale=" + clothesScale +
                ", clothesX=" + clothesX +
                ", clothesY=" + clothesY +
                ", clothesId=" + clothesId +
                ", apiclothesId=" + apiclothesId +
                ", currentPosition=" + currentPosition +
                ", currentType=" + currentType +
                ", source_id=" + source_id +
                '}';
    }
}
