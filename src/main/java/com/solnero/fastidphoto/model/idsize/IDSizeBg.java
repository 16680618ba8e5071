/*
 * Chinese background-color display names, which IDSizeType.getColorParam translates into lowercase
 * color parameter strings.
 */
package com.solnero.fastidphoto.model.idsize;

/**
 * 证件照背景色
 */
public interface IDSizeBg {

    // 背景颜色
    String WHITE = "白";
    String BLUE = "蓝";
    String RED_GRADUAL = "红色渐变";
    String BLUE_GARDUAL = "蓝色渐变";
    String RED = "红";
    String GRAY_GRADUAL = "灰色渐变";
    String GRADUAL_BLUE = "渐变蓝";
}
