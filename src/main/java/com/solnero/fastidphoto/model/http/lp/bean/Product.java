/*
 * Fixed product, package and price constants for the request beans; RequestBean uses PRODUCT_INFO
 * as its default productinfo.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

public class Product {
    /**
     * 商品ID
     */
    public static final int PRODUCT_ID = 653;
    public static final int PACKAGE_ID = 9999;


    /**
     * X-Credits
     */
    public static final String X_CREDITS = "10f2614a4509f022cefd0b16f30d7f44";


    /**
     * 软件信息
     */
    public static final String PRODUCT_INFO = "C9FAA61F0A2ADC305CD39E1C775DC1436961AEDC6E3AAD72D2FB04382C06213D";


    /**
     * Variant product info strings kept beside PRODUCT_INFO; RequestBean reads only PRODUCT_INFO.
     */
    public static final String PRODUCT_INFO_78 = "63D7B41C7A3EF4C50088DCF516F97A540D1E19BF2F78B7C89BDF05B2E0000BC4157D8E745F3533A7B98FD9E07CB9F32780467017F25F7699";

    public static final String PRODUCT_INFO_88 = "63D7B41C7A3EF4C5AC49AC5DB84A43800D1E19BF2F78B7C89BDF05B2E0000BC4157D8E745F3533A7B98FD9E07CB9F327BE1CEE4BED31B647";

    public static final String PRODUCT_INFO_78_APP = "7073FB9B3896696EAA81AB82EA97C7D5";
    public static final String PRODUCT_INFO_88_APP = "BAFF77227FEA1347AA81AB82EA97C7D5";


    /**
     * Each VIP tier pairs a price with a package id: 35 with 705, 58 with 706 and 88 with 707.
     */
    public static final float VIP_MONTH1_PRICE = 35;

    public static final int VIP_MONTH1_PACKAGE_ID = 705;


    public static final float VIP_MONTH3_PRICE = 58;

    public static final int VIP_MONTH3_PACKAGE_ID = 706;


    public static final float VIP_MONTH12_PRICE = 88;

    public static final int VIP_MONTH12_PACKAGE_ID = 707;


    /**
     * A separate package id from VIP_MONTH12_PACKAGE_ID, even though that tier is also priced 88.
     */
    public static final int PACKAGE_ID_88 = 728;


    /**
     * 产品名称
     */
    public static final String PRODUCT_NAME = "迅捷证件照";


}
