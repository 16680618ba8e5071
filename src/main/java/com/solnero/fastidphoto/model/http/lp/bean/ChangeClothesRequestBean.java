/*
 * Request for a clothes-change job on a source photo, carrying the account, user token, source id,
 * clothes choice, photo spec and pixel size alongside the base RequestBean fields. Callers set
 * every field and then call buildDataSign, which hashes all ten values through MD5Utils into
 * datasign.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

public class ChangeClothesRequestBean extends RequestBean {

    private String account;
    private String usertoken;
    /**
     * Stays 0 if its setter is never called, as do photo_width and photo_height, and that 0 is
     * then signed as is.
     */
    private int source_id;
    private String clothes;
    private String photo_spec;
    private int photo_width;
    private int photo_height;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public void setClothes(String clothes) {
        this.clothes = clothes;
    }

    public void setPhoto_spec(String photo_spec) {
        this.photo_spec = photo_spec;
    }

    public void setPhoto_width(int photo_width) {
        this.photo_width = photo_width;
    }

    public void setPhoto_height(int photo_height) {
        this.photo_height = photo_height;
    }

    /**
     * Key names must match what the server signs. Renaming a key, or changing a field after this
     * call, leaves datasign stale until it is rebuilt.
     */
    public void buildDataSign() {
        Map<String, Object> params = new HashMap<>();
        params.put("productinfo", productinfo);
        params.put("deviceid", deviceid);
        params.put("timestamp", timestamp);
        params.put("account", account);
        params.put("usertoken", usertoken);
        params.put("source_id", source_id);
        params.put("clothes", clothes);
        params.put("photo_spec", photo_spec);
        params.put("photo_width", photo_width);
        params.put("photo_height", photo_height);
        datasign = MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(params));
    }
}
