/*
 * Holds a user's account profile and VIP status, and can travel between Android components as a
 * Parcelable. Beyond plain accessors it derives three things: a masked phone number for display,
 * whether VIP is active now (the stored deadline compared with TimeStampUtil's service time), and
 * that deadline as a date string. Parcel writing, Parcel reading and clone each handle all fifteen
 * fields, so a new field must be added to all three.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnero.fastidphoto.model.http.lp.utils.TimeStampUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserInfo implements  Parcelable{
    private String usertoken;
    private String username;
    private long nowtime;
    private String nickname;
    private String head_portrait;
    private String lastloginip;
    private long lastlogintime;
    private long createtime;
    private String bindmobile;
    private String bindemail;
    private int ispwd;
    private long uid;
    private int accounttype;
    private int vip_valid;
    /**
     * Multiplied by 1000 before being turned into a Date in getVipTime, so it is held in seconds.
     */
    private long vip_deadline;

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getNowtime() {
        return nowtime;
    }

    public void setNowtime(long nowtime) {
        this.nowtime = nowtime;
    }

    public UserInfo() {
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getLastloginip() {
        return lastloginip;
    }

    public void setLastloginip(String lastloginip) {
        this.lastloginip = lastloginip;
    }

    public long getLastlogintime() {
        return lastlogintime;
    }

    public void setLastlogintime(long lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getBindmobile() {
        return bindmobile;
    }

    /**
     * Masks the middle four characters for display. For a bindmobile of 12345678901 it returns
     * 123****8901: the first three characters, four stars, then everything from index 7 on. When
     * bindmobile is null or shorter than seven characters it falls back to username, which is
     * masked the same way only if it is exactly eleven characters long and is otherwise returned
     * as it is.
     */
    public String getBindmobile2() {
        if (bindmobile != null && bindmobile.length() >= 7)
            return bindmobile.substring(0, 3) + "****" + bindmobile.substring(7);
        else
            if (11 == username.length())
                return username.substring(0, 3) + "****" + username.substring(7);
            else
                return username;
    }

    public void setBindmobile(String bindmobile) {
        this.bindmobile = bindmobile;
    }

    public String getBindemail() {
        return bindemail;
    }

    public void setBindemail(String bindemail) {
        this.bindemail = bindemail;
    }

    public int getIspwd() {
        return ispwd;
    }

    public void setIspwd(int ispwd) {
        this.ispwd = ispwd;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(int accounttype) {
        this.accounttype = accounttype;
    }

    /**
     * True only when vip_valid is exactly 1 and the current service time is still before
     * vip_deadline. With vip_valid at 1 but a deadline already passed, it returns false.
     */
    public boolean isVipValid() {
        long now = TimeStampUtil.getServiceTime();
        return  1 == vip_valid && now < vip_deadline;
    }

    public void setVipValid(int vip_valid) {
        this.vip_valid = vip_valid;
    }

    public long getVip_deadline() {
        return vip_deadline;
    }

    public void setVip_deadline(long vip_deadline) {
        this.vip_deadline = vip_deadline;
    }
    /**
     * Returns an empty string unless the VIP is currently valid. The deadline in seconds is
     * multiplied by 1000 in long arithmetic, so it cannot overflow an int, and is then formatted
     * as yyyy/MM/dd. SimpleDateFormat uses the device's default time zone, so the day shown can
     * differ between zones.
     */
    public String getVipTime(){
        String time ="";
        if (isVipValid()){
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
            time = dateFormatter.format(new Date(this.vip_deadline*1000));
        }
        return time;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly, because a Parcel is read
     * back by position. writeString and readString carry null strings through as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.usertoken);
        dest.writeString(this.username);
        dest.writeLong(this.nowtime);
        dest.writeString(this.nickname);
        dest.writeString(this.head_portrait);
        dest.writeString(this.lastloginip);
        dest.writeLong(this.lastlogintime);
        dest.writeLong(this.createtime);
        dest.writeString(this.bindmobile);
        dest.writeString(this.bindemail);
        dest.writeInt(this.ispwd);
        dest.writeLong(this.uid);
        dest.writeInt(this.accounttype);
        dest.writeInt(this.vip_valid);
        dest.writeLong(this.vip_deadline);
    }

    protected UserInfo(Parcel in) {
        this.usertoken = in.readString();
        this.username = in.readString();
        this.nowtime = in.readLong();
        this.nickname = in.readString();
        this.head_portrait = in.readString();
        this.lastloginip = in.readString();
        this.lastlogintime = in.readLong();
        this.createtime = in.readLong();
        this.bindmobile = in.readString();
        this.bindemail = in.readString();
        this.ispwd = in.readInt();
        this.uid = in.readLong();
        this.accounttype = in.readInt();
        this.vip_valid = in.readInt();
        this.vip_deadline = in.readLong();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public UserInfo clone(){
        UserInfo u = new UserInfo();
        u.usertoken = usertoken;
        u.username = username;
        u.nowtime = nowtime;
        u.nickname = nickname;
        u.head_portrait = head_portrait;
        u.lastloginip = lastloginip;
        u.lastlogintime = lastlogintime;
        u.createtime = createtime;
        u.bindmobile = bindmobile;
        u.bindemail = bindemail;
        u.ispwd = ispwd;
        u.uid = uid;
        u.accounttype = accounttype;
        u.vip_valid = vip_valid;
        u.vip_deadline = vip_deadline;
        return u;
    }
}
