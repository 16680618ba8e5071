/*
 * Builds a sign-out request whose account and user token are hashed, together with the inherited
 * product, device and time fields, into datasign.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

public class SignoutRequestBean extends RequestBean {
    private String account;
    private String usertoken;
    public SignoutRequestBean(){
        super();
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }


    /**
     * The order of the put calls means nothing to a HashMap. Only the key names and values reach
     * MD5Utils, so renaming a key changes the signature.
     */
    public void buildDataSign() {
        Map<String, Object> params = new HashMap<>();
        params.put("account",account);
        params.put("productinfo", productinfo);
        params.put("deviceid", deviceid);
        params.put("timestamp", timestamp);
        params.put("usertoken", usertoken);
        this.datasign = MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(params));
    }
}
