/*
 * Signed subscription request for a product and package, with a price, software name, version and
 * language. buildDataSign hashes productid, packageid, softname, softversion and language into
 * datasign. orderprice is stored but not put in that map, so changing it does not alter the
 * signature.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

public class PaySubscribeRequestBean {

    private int productid;
    private int packageid;
    private float orderprice;
    private String softname;
    private String softversion;
    private String language;

    public void setOrderprice(float orderprice) {
        this.orderprice = orderprice;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setPackageid(int packageid) {
        this.packageid = packageid;
    }

    public void setSoftname(String softname) {
        this.softname = softname;
    }

    public void setSoftversion(String softversion) {
        this.softversion = softversion;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Written only by buildDataSign and null until that runs.
     */
    private String datasign;


    public void buildDataSign() {
        Map<String, Object> params = new HashMap<>();
        params.put("productid", productid);
        params.put("packageid", packageid);
        params.put("softname", softname);
        params.put("softversion", softversion);
        params.put("language", language);
        datasign = MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(params));
    }
}
