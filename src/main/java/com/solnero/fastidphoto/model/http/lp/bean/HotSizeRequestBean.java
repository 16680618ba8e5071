/*
 * Body for SizeApi.specClicks that adds no fields of its own; its signature covers only the
 * inherited productinfo, deviceid and timestamp.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

public class HotSizeRequestBean extends RequestBean {

    public void buildDataSign() {
        Map<String, Object> params = new HashMap<>();
        params.put("productinfo", productinfo);
        params.put("deviceid", deviceid);
        params.put("timestamp", timestamp);
        datasign = MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(params));
    }
}
