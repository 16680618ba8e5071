/*
 * Carries a photo-resize request for a signed-in account and signs it. The setters fill the
 * account, token, photo source and spec key, then buildDataSign hashes them with the inherited
 * product, device and time fields into datasign.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

public class ResizeRequestBean extends RequestBean {
    private String account; //用户帐号
    private String usertoken;//用户token
    private int source_id;//照片来源
    private String photo_spec;//照片规格类型key
    public ResizeRequestBean(){
        super();
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public void setPhoto_spec(String photo_spec) {
        this.photo_spec = photo_spec;
    }

    /**
     * Call this only after every setter has run. A field changed afterwards is not covered by
     * datasign until this method runs again.
     */
    public void buildDataSign() {
        Map<String, Object> params = new HashMap<>();
        params.put("productinfo", productinfo);
        params.put("deviceid", deviceid);
        params.put("timestamp", timestamp);
        params.put("account", account);
        params.put("usertoken", usertoken);
        params.put("source_id", source_id);
        params.put("photo_spec", photo_spec);
        this.datasign = MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(params));
    }


}
