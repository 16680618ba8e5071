/*
 * Signed request that adds an access token and a showvip flag to the base RequestBean fields;
 * buildDataSign must run after the setters.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

public class LoginAccelerateRequestBean extends RequestBean {

    protected String accesstoken;
    /**
     * Defaults to 0 and is put in the signature map even if setShowvip is never called.
     */
    private int showvip = 0;


    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setShowvip(int showvip) {
        this.showvip = showvip;
    }

    public void buildDataSign() {
        Map<String, Object> params = new HashMap<>();
        params.put("productinfo", productinfo);
        params.put("deviceid", deviceid);
        params.put("timestamp", timestamp);
        params.put("accesstoken", accesstoken);
        params.put("showvip", showvip);
        datasign = MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(params));
    }
}
