/*
 * Loads the member's basic info by creating a UserRepository with a listener and calling
 * loadBasicInfo. Only the basic-info callback is forwarded, to OnInfoListener.onInfoSuccess; the
 * user-info callback does nothing.
 */
package com.solnero.fastidphoto.model.http;

import com.hd.rectificationlib.model.BasicInfoResponse;
import com.hd.rectificationlib.model.UserInfoResponse;
import com.hd.rectificationlib.repository.UserRepository;

/**
 * Fetches the member's basic info (birthday, gender) for the personal info page through the
 * rectification library's member calls.
 */
public class InfoRepository {

    /**
     * Must be non-null: it is called without a check once basic info arrives.
     */
    private final OnInfoListener listener;

    public InfoRepository(OnInfoListener listener) {
        this.listener = listener;
    }

    public void getPersonalInfo() {
        // A new UserRepository is made on every call, so repeated calls each start their own load.
        new UserRepository(null, new UserRepository.UserInfoListener() {
            @Override
            public void onUserInfoLoaded(UserInfoResponse.UserInfo2 userInfo) {
            }

            @Override
            public void onBasicInfoLoaded(BasicInfoResponse.BasicInfo basicInfo) {
                listener.onInfoSuccess(basicInfo);
            }
        }).loadBasicInfo();
    }

    public interface OnInfoListener {
        void onInfoError(String msg);

        void onInfoSuccess(BasicInfoResponse.BasicInfo basicInfo);
    }
}
