/*
 * Signed request that adds an access token and a user token to the RequestBean base fields. The
 * setters must run before buildDataSign, because the MD5 signature is computed from the values
 * present at that moment.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

public class BindAccelerateRequestBean extends RequestBean {

    protected String accesstoken;
    private String usertoken;

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    /**
     * These five keys are the entire signed set; a field added later is unsigned unless it is also
     * put in this map.
     */
    public void buildDataSign() {
        Map<String, Object> params = new HashMap<>();
        params.put("productinfo", productinfo);
        params.put("deviceid", deviceid);
        params.put("usertoken", usertoken);
        params.put("timestamp", timestamp);
        params.put("accesstoken", accesstoken);
        datasign = MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(params));
    }
}
