/*
 * Gathers the details of an order, such as product, package, payment method and price, and signs
 * them into datasign. The device id is read from DeviceIdUtil when the object is created and has
 * no setter. This bean carries no timestamp field.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import com.solnero.fastidphoto.model.http.lp.utils.DeviceIdUtil;
import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

public class VirtualOrderRequestBean {

    private String deviceid = DeviceIdUtil.getInstance().getAndroidId();//设备Id
    private String deviceos;
    private String softname;
    private String softversion;
    private String account;
    private String paymethod;//支付方式
    private String memprofile;
    private int productid;//产品ID
    private int packageid;//套餐ID

    private float orderprice;

    public void setDeviceos(String deviceos) {
        this.deviceos = deviceos;
    }

    public void setSoftname(String softname) {
        this.softname = softname;
    }

    public void setSoftversion(String softversion) {
        this.softversion = softversion;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setPackageid(int packageid) {
        this.packageid = packageid;
    }

    public void setOrderprice(float orderprice) {
        this.orderprice = orderprice;
    }

    public void setMemprofile(String memprofile) {
        this.memprofile = memprofile;
    }

    private String datasign;//以上字段生成的md5签名
    public VirtualOrderRequestBean(){
    }
    /**
     * This must run after all setters. Values changed afterwards are not reflected in datasign
     * until it runs again.
     */
    public void buildDataSign(){
        Map<String,Object> params = new HashMap<>();
        params.put("deviceid", deviceid);
        params.put("deviceos", deviceos);
        params.put("account", account);
        params.put("softname", softname);
        params.put("softversion", softversion);
        params.put("paymethod", paymethod);
        params.put("memprofile", memprofile);
        params.put("productid", productid);
        params.put("packageid", packageid);
        // Any price below 0.1, negatives included, is signed as the Integer 0 instead of a Float.
        // So 0.05f contributes 0, while 6.5f contributes the Float 6.5. How each one is rendered
        // in the signed string is up to MD5Utils.
        if(0.1f > orderprice) {
            params.put("orderprice", 0);
        } else {
            params.put("orderprice", orderprice);
        }

        this.datasign = MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(params));
    }
}
