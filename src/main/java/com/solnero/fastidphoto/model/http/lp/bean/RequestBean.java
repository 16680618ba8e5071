/*
 * Base class for signed requests: each instance gets the product info, device id and a timestamp
 * when constructed, and subclasses fill datasign in their own buildDataSign.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import com.solnero.fastidphoto.model.http.lp.utils.DeviceIdUtil;
import com.solnero.fastidphoto.model.http.lp.utils.TimeStampUtil;

public class RequestBean {

    /**
     * 软件信息
     */
    protected String productinfo = Product.PRODUCT_INFO;

    /**
     * 设备编号
     */
    protected String deviceid = DeviceIdUtil.getInstance().getAndroidId();


    /**
     * Taken once, when the object is built, so a reused instance keeps its first timestamp.
     */
    protected long timestamp = TimeStampUtil.getServiceTime();


    /**
     * 对数据进行签名
     */
    protected String datasign;
}
