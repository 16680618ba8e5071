/*
 * Process-wide LiveData holding the current UserInfo, created lazily behind a synchronized
 * accessor so that every caller observes one instance. Reads never return null, because an empty
 * UserInfo is stored on first access. getSensorsUserProfile copies the current user's fields into
 * an analytics profile.
 */
package com.bravotra.loginandpay.model.entity;

import androidx.lifecycle.LiveData;

import com.solnero.sensors.bean.SensorsUserProfile;

public class UserLiveData extends LiveData<UserInfo> {

    private static UserLiveData sInstance;

    public static synchronized UserLiveData getInstance() {
        if (sInstance == null) {
            sInstance = new UserLiveData();
        }
        return sInstance;
    }

    /**
     * Overridden only to make LiveData's protected setValue public; like the base method, it must
     * be called on the main thread.
     */
    @Override
    public void setValue(UserInfo value) {
        super.setValue(value);
    }

    /**
     * The first read with no value stores a fresh UserInfo through setValue, so that read must
     * also happen on the main thread, and it notifies observers.
     */
    @Override
    public UserInfo getValue() {
        UserInfo userInfo = super.getValue();
        if (userInfo == null){
            userInfo = new UserInfo();
            setValue(userInfo);
        }
        return userInfo;
    }

    /**
     * @return sensors data stat user info
     */
    public SensorsUserProfile getSensorsUserProfile(){
        SensorsUserProfile sensorsUserProfile = new SensorsUserProfile();
        sensorsUserProfile.setUid(String.valueOf(getValue().getUid()));
        sensorsUserProfile.setUsername(getValue().getUsername());
        sensorsUserProfile.setUser_type(getValue().getAccounttype());
        sensorsUserProfile.setNickname(getValue().getNickname());
        sensorsUserProfile.setHead_portrait(getValue().getHead_portrait());
        sensorsUserProfile.setBindMobile(getValue().getBindmobile());
        sensorsUserProfile.setBindEmail(getValue().getBindemail());
        sensorsUserProfile.setCreateTime(getValue().getCreatetime());
        sensorsUserProfile.setLastLoginIp(getValue().getLastloginip());
        sensorsUserProfile.setLastLoginTime(getValue().getLastlogintime());
        sensorsUserProfile.setNowTime(getValue().getNowtime());
        sensorsUserProfile.setVIP(getValue().isUserVip());
        sensorsUserProfile.setVipEndTime(getValue().getVipTimeLong());
        return sensorsUserProfile;
    }
}
