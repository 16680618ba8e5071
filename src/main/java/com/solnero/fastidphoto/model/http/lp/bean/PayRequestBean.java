/*
 * Signed payment request that defines its own fields instead of extending RequestBean; its
 * constructor takes the device id and a timestamp from TimeStampUtil.getServiceTime. Callers set
 * the account, software, order and payment details, then call buildDataSign, which hashes twelve
 * of the fields through MD5Utils into datasign. Changing any signed field afterwards leaves
 * datasign stale until it is rebuilt.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import com.solnero.fastidphoto.model.http.lp.utils.DeviceIdUtil;
import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;
import com.solnero.fastidphoto.model.http.lp.utils.TimeStampUtil;

import java.util.HashMap;
import java.util.Map;

public class PayRequestBean {

    private String deviceid;
    private long timestamp;
    private String datasign;
    private String deviceos;
    private String account;
    private String softname;
    private String softversion;
    private String orderpackinfo;
    private String paymethod;
    /**
     * Not in the signature map built by buildDataSign, so changing it after signing does not make
     * datasign stale.
     */
    private int service_id;
    private String orderno;
    private String devicetype;
    private int sellerversion;
    /**
     * Signed like the other string fields; if unset, it goes into the signature map as null.
     */
    private String memprofile;

    public String getMemprofile() {
        return memprofile;
    }

    public void setMemprofile(String memprofile) {
        this.memprofile = memprofile;
    }

    /**
     * Captures the device id and timestamp once, at construction. A bean kept and reused carries
     * the old timestamp unless setTimestamp is called before signing again.
     */
    public PayRequestBean() {
        this.deviceid = DeviceIdUtil.getInstance().getAndroidId();
        this.timestamp = TimeStampUtil.getServiceTime();
    }

    public String getDeviceos() {
        return deviceos;
    }

    public void setDeviceos(String deviceos) {
        this.deviceos = deviceos;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSoftname() {
        return softname;
    }

    public void setSoftname(String softname) {
        this.softname = softname;
    }

    public String getSoftversion() {
        return softversion;
    }

    public void setSoftversion(String softversion) {
        this.softversion = softversion;
    }

    public String getOrderpackinfo() {
        return orderpackinfo;
    }

    public void setOrderpackinfo(String orderpackinfo) {
        this.orderpackinfo = orderpackinfo;
    }

    public String getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Has no setter; only buildDataSign writes it, and it stays null until that runs.
     */
    public String getDatasign() {
        return datasign;
    }

    public int getSellerversion() {
        return sellerversion;
    }

    public void setSellerversion(int sellerversion) {
        this.sellerversion = sellerversion;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    /**
     * Null values, such as an unset memprofile, are still put in the HashMap; how they appear in
     * the hashed string is up to MD5Utils. sellerversion is added as a boxed int and is 0 when
     * unset.
     */
    public void buildDataSign() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceid", deviceid);
        params.put("devicetype", devicetype);
        params.put("timestamp", timestamp);
        params.put("deviceos", deviceos);
        params.put("account", account);
        params.put("softname", softname);
        params.put("softversion", softversion);
        params.put("sellerversion", sellerversion);
        params.put("orderpackinfo", orderpackinfo);
        params.put("paymethod", paymethod);
        params.put("orderno", orderno);
        params.put("memprofile", memprofile);

        datasign = MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(params));
    }

    /**
     * Includes datasign, so output taken before buildDataSign shows null for it.
     */
    @Override
    public String toString() {
        return "PayRequestBean{" +
                "deviceid='" + deviceid + '\'' +
                ", timestamp=" + timestamp +
                ", datasign='" + datasign + '\'' +
                ", deviceos='" + deviceos + '\'' +
                ", account='" + account + '\'' +
                ", softname='" + softname + '\'' +
                ", softversion='" + softversion + '\'' +
                ", orderpackinfo='" + orderpackinfo + '\'' +
                ", paymethod='" + paymethod + '\'' +
                ", service_id=" + service_id +
                ", orderno='" + orderno + '\'' +
                ", devicetype='" + devicetype + '\'' +
                ", sellerversion=" + sellerversion +
                ", memprofile='" + memprofile + '\'' +
                '}';
    }
}
