/*
 * Lazily created singleton that caches the device's Android ID, read through DeviceIdentifier.
 * init must run before getAndroidId, which otherwise returns null.
 */
package com.solnero.fastidphoto.model.http.lp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solnero.fastidphoto.base.ui.utils.DeviceIdentifier;

public  class DeviceIdUtil {

    private String androidId;
    private static DeviceIdUtil deviceIdUtil;
    private DeviceIdUtil(){}

    public static DeviceIdUtil getInstance() {
        if (deviceIdUtil == null) {
            synchronized (DeviceIdUtil.class) {
                if (deviceIdUtil == null) {
                    deviceIdUtil = new DeviceIdUtil();
                }
            }
        }
        return deviceIdUtil;
    }

    public void init(Context context) {
        // Reads the ID only while nothing is cached, so repeated init calls keep the first
        // non-empty value.
        if (TextUtils.isEmpty(androidId)) {
            androidId = new DeviceIdentifier(context).getAndroidId();
        }
    }
    public String getAndroidId(){
        return androidId;
    }

}
