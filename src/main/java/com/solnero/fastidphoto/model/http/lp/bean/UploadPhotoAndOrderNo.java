/*
 * Holds the fields of an order request and signs them. The device id and timestamp are filled in
 * when the object is created, from DeviceIdUtil and TimeStampUtil; the rest come through setters.
 * buildDataSign then hashes twelve of the fields into datasign, which has a getter but no setter.
 * service_id and datasign itself are the only fields left out of the signature, though toString
 * prints all of them.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import com.solnero.fastidphoto.model.http.lp.utils.DeviceIdUtil;
import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;
import com.solnero.fastidphoto.model.http.lp.utils.TimeStampUtil;

import java.util.HashMap;
import java.util.Map;

public class UploadPhotoAndOrderNo {
    /**
     * Fixed when the object is built. setDeviceid can replace it, but only a call made before
     * buildDataSign affects the signature.
     */
    private String deviceid = DeviceIdUtil.getInstance().getAndroidId(); //设备唯一码
    /**
     * Read once at construction, so a bean kept around and signed later still carries its creation
     * time unless setTimestamp is called first.
     */
    private long timestamp = TimeStampUtil.getServiceTime();

    /**
     * Set only by buildDataSign, so it stays null until that method runs.
     */
    private String datasign;
    private String deviceos;
    private String memprofile;
    private String account;
    private String softname;
    private String softversion;
    private String orderpackinfo;
    private String paymethod;
    /**
     * Not put into the signature map, so changing it leaves datasign unchanged.
     */
    private int service_id;
    private String orderno;
    public String getMemprofile() {
        return memprofile;
    }

    public void setMemprofile(String memprofile) {
        this.memprofile = memprofile;
    }

    private String devicetype;//设备型号
    /**
     * Defaults to 0 if never set, and is then signed as that integer.
     */
    private int sellerversion;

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
     * Unset String fields go in as null values, which HashMap accepts, while sellerversion and
     * timestamp are boxed as Integer and Long. Run this after every setter, since the hash is
     * taken from the fields as they stand at this moment.
     */
    public void buildDataSign(){
        Map<String,Object> params = new HashMap<>();

        params.put("deviceid",deviceid);
        params.put("devicetype",devicetype);
        params.put("timestamp",timestamp);
        params.put("deviceos",deviceos);
        params.put("account",account);
        params.put("softname",softname);
        params.put("softversion",softversion);
        params.put("sellerversion",sellerversion);
        params.put("orderpackinfo",orderpackinfo);
        params.put("paymethod",paymethod);
        params.put("orderno",orderno);
        params.put("memprofile",memprofile);

        this.datasign = MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(params));
    }

    /**
     * Prints every field, datasign and the unsigned service_id included, so a log line shows both
     * what was signed and the resulting signature.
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
