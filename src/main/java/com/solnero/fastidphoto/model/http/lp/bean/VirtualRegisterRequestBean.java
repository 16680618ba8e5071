/*
 * Builds a signed request that carries a device model and an id under the key andriodid, hashed
 * with the inherited product, device and time fields into datasign.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

public class VirtualRegisterRequestBean extends RequestBean {



    /**
     * Protected rather than private, so subclasses can read or set it directly. It is still signed
     * only when buildDataSign runs.
     */
    protected String devicetype;//设备型号
    private String andriodid;//安卓ID

    public VirtualRegisterRequestBean(){
        super();
    }


    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setAndriodid(String andriodid) {
        this.andriodid = andriodid;
    }

    public void buildDataSign() {
        Map<String, Object> params = new HashMap<>();
        params.put("productinfo", productinfo);
        params.put("deviceid", deviceid);
        params.put("timestamp", timestamp);
        params.put("devicetype", devicetype);
        params.put("andriodid", andriodid);

        this.datasign = MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(params));
    }
}
