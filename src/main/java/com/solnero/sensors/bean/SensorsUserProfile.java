/*
 * Holds a user's profile for the login event: ids and names, bound phone and email, account and
 * login times, last login IP and VIP state. Fields are filled one by one through setters, and only
 * the uid can be read back.
 */
package com.solnero.sensors.bean;

/**
 * User profile sent with the login event.
 */
public class SensorsUserProfile {

    private String uid;
    private String username;
    private int user_type;
    private String nickname;
    private String head_portrait;
    private String bindMobile;
    private String bindEmail;
    /**
     * The long times stay 0 when their setter is never called, and the int user_type does too.
     */
    private long createTime;
    private String lastLoginIp;
    private long lastLoginTime;
    private long nowTime;
    /**
     * Set apart from vipEndTime; the class does not tie the two together.
     */
    private boolean VIP;
    private long vipEndTime;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public void setVIP(boolean VIP) {
        this.VIP = VIP;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    /**
     * The only getter, so uid is the one field that code outside can read from this object.
     */
    public String getUid() {
        return uid;
    }
}
