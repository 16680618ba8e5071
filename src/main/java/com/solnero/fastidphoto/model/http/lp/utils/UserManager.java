/*
 * Holds the logged-in user. setUserInfo reports a login event to the Sensors tracker, then stores
 * the UserInfo in SpUtils under one key; getUserInfo reads it back and isLogin tests it for null.
 * convertClass copies the login library's user entity into the app's UserInfo, getUserProfile maps
 * that into the tracker's profile, and getLogindType picks the tracker login type. The other-login
 * flag and the WeChat app id are kept in SpUtils alongside it.
 */
package com.solnero.fastidphoto.model.http.lp.utils;

import android.text.TextUtils;

import com.bravotra.loginandpay.model.LoginType;
import com.bravotra.loginandpay.util.SpUtil;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.sensors.SensorsTrackerFactory;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;
import com.solnero.sensors.bean.SensorsUserProfile;

public class UserManager {
    /**
     * The SpUtils key under which the whole UserInfo object is stored.
     */
    private static final String USER_INFO = "userInfo";
    private static UserManager instance;

    private UserManager() {
    }

    /**
     * Returns one shared instance, created on the first call; the method-level lock means at most
     * one is ever built.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public void setUserInfo(UserInfo userInfo) {
        // Tracking errors are caught and printed so the user info is still saved below. A null
        // userInfo throws inside getUserProfile, is caught here, and null is then stored.
        try {
            SensorsUserProfile userProfile = getUserProfile(userInfo);
            // The tracked login type comes from what the login library last stored through SpUtil.
            HdLoginType logindType = getLogindType(SpUtil.getLoginType());
            SensorsTrackerFactory.getSensorsTracker().trackLogin(
                    userProfile,
                    logindType,
                    userProfile.getUid(),
                    "",
                    HdLoginResult.Success,
                    new HdContextProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Saving happens after tracking. From here on, isLogin is true as long as getUserInfo can
        // read this object back.
        SpUtils.putObject(USER_INFO, userInfo);
    }

    /**
     * Same as the method above, except the caller supplies the tracked login type instead of
     * having it derived from SpUtil.
     */
    public void setUserInfo(UserInfo userInfo, HdLoginType type) {
        try {
            SensorsUserProfile userProfile = getUserProfile(userInfo);
            SensorsTrackerFactory.getSensorsTracker().trackLogin(
                    userProfile,
                    type,
                    userProfile.getUid(),
                    "",
                    HdLoginResult.Success,
                    new HdContextProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SpUtils.putObject(USER_INFO, userInfo);
    }

    public HdLoginType getLogindType(LoginType type) {
        // ONE_KEY maps to OneKeyLogin, WECHAT to Weixin, and PHONE or any other stored value to
        // Mobilephone. Each check reads the stored type through SpUtil.getLoginType().
        HdLoginType logindType = HdLoginType.Mobilephone;
        if (SpUtil.getLoginType() == LoginType.ONE_KEY) {
            return HdLoginType.OneKeyLogin;
        }
        if (SpUtil.getLoginType() == LoginType.PHONE) {
            return HdLoginType.Mobilephone;
        }
        if (SpUtil.getLoginType() == LoginType.WECHAT) {
            return HdLoginType.Weixin;
        }
        return logindType;
    }

    public SensorsUserProfile getUserProfile(UserInfo userInfo) {
        SensorsUserProfile userProfile = new SensorsUserProfile();
        userProfile.setBindEmail(userInfo.getBindemail());
        userProfile.setBindMobile(userInfo.getBindmobile());
        userProfile.setCreateTime(userInfo.getCreatetime());
        userProfile.setHead_portrait(userInfo.getHead_portrait());
        userProfile.setLastLoginIp(userInfo.getLastloginip());
        userProfile.setNickname(userInfo.getNickname());
        userProfile.setNowTime(userInfo.getNowtime());
        // Appending "" converts the uid into the String the tracker profile takes.
        userProfile.setUid(userInfo.getUid() + "");
        userProfile.setUser_type(userInfo.getAccounttype());
        userProfile.setUsername(userInfo.getUsername());
        userProfile.setLastLoginTime(userInfo.getLastlogintime());
        userProfile.setVIP(userInfo.isVipValid());
        userProfile.setVipEndTime(userInfo.getVip_deadline());
        return userProfile;
    }

    public UserInfo convertClass(com.bravotra.loginandpay.model.entity.UserInfo userInfo) {
        UserInfo info = new UserInfo();
        // A null source yields a freshly constructed UserInfo rather than null.
        if (userInfo == null) {
            return info;
        }
        // Each text field is normalised so that null or empty becomes "". The numeric and flag
        // fields further down are copied as they are.
        info.setUsername(TextUtils.isEmpty(userInfo.getUsername()) ? "" : userInfo.getUsername());
        info.setUsertoken(TextUtils.isEmpty(userInfo.getUsertoken()) ? "" : userInfo.getUsertoken());
        info.setNickname(TextUtils.isEmpty(userInfo.getNickname()) ? "" : userInfo.getNickname());
        info.setHead_portrait(TextUtils.isEmpty(userInfo.getHead_portrait()) ? "" : userInfo.getHead_portrait());
        info.setLastloginip(TextUtils.isEmpty(userInfo.getLastloginip()) ? "" : userInfo.getLastloginip());
        info.setBindmobile(TextUtils.isEmpty(userInfo.getBindmobile()) ? "" : userInfo.getBindmobile());
        info.setBindemail(TextUtils.isEmpty(userInfo.getBindemail()) ? "" : userInfo.getBindemail());
        info.setNowtime(userInfo.getNowtime());
        info.setLastlogintime(userInfo.getLastlogintime());
        info.setCreatetime(userInfo.getCreatetime());
        info.setUid(userInfo.getUid());
        info.setVip_deadline(userInfo.getVip_deadline());
        info.setIspwd(userInfo.getIspwd());
        info.setAccounttype(userInfo.getAccounttype());
        // The source's getVip_valid value lands in setVipValid, and getUserProfile later reads it
        // back through isVipValid.
        info.setVipValid(userInfo.getVip_valid());
        return info;
    }

    public UserInfo getUserInfo() {
        return SpUtils.getObject(USER_INFO, UserInfo.class);
    }

    public boolean isLogin() {
        // Login state depends only on whether a stored UserInfo can be read back from SpUtils.
        return getUserInfo() != null;
    }


    public boolean isOtherLogin() {
        // Defaults to false when the flag was never written. The getter and setter share the
        // "orther_login_in" key, so changing it in one place alone would split them.
        return SpUtils.getBoolean("orther_login_in", false);
    }
    public void setOrtherLogin(boolean isLogin) {
        SpUtils.putBoolean("orther_login_in", isLogin);
    }
    public void setWeChatAppId(String appId) {
        // WeChatPayUtil writes this before sending a payment request, so getWeChatAppId returns
        // the id that payment used.
        SpUtils.putString("weChatAppId", appId);
    }
    public String getWeChatAppId() {
        return SpUtils.getString("weChatAppId");
    }
}
