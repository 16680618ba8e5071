/*
 * Holds every field sent when placing a payment order: member profile, device and software
 * details, account, the order package, pay method, service id, order number, device type and
 * seller version. Each value is set and read through plain accessors, and toString renders the
 * whole object for logging.
 */
package com.bravotra.loginandpay.model.entity;

/**
 * Does not extend RequestBean, so nothing here computes deviceid, timestamp or datasign, and no
 * reflection-based signing runs over these fields. Callers set device id and timestamp through the
 * setters themselves, and datasign is only read in this class.
 */
public class PayRequestBean {
    private String memprofile;
    private String deviceos;
    private String account;
    private String softname;
    private String softversion;
    private String orderpackinfo;
    private String paymethod;
    private int service_id;
    private String orderno;
    private String deviceid;
    /**
     * A plain long taken as given; no server-time sync is applied here, unlike
     * RequestBean.build().
     */
    private long timestamp;
    private String datasign;
    private String devicetype; //"1"安卓 "2"ios"其他
    private int sellerversion;// 0-非极速版 1-极速版 2-vip交互 3-图像增强 4-帧率增强极速版 5-应用宝极速加速版 6-vip_privilege测试版本 7-引力清理

    public String getMemprofile() {
        return memprofile;
    }

    public void setMemprofile(String memprofile) {
        this.memprofile = memprofile;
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
     * Prints every field, memprofile, account and datasign included, so logging this object writes
     * them out in full.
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
