/*
 * Holds a parsed profile reply: the return code plus a nested nickname and head portrait.
 * UserRepository.loadUserInfo sets userInfo only when the code is 10000, so getUserInfo is null
 * for any other code.
 */
package com.hd.rectificationlib.model;

public class UserInfoResponse {

    /**
     * 返回码
     */
    private int code;

    /**
     * 用户详细信息
     */
    private UserInfo2 userInfo;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setUserInfo(UserInfo2 userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo2 getUserInfo() {
        return userInfo;
    }

    /**
     * Filled from the "nickname" and "head_portrait" strings of the reply's "userinfo" object;
     * both are taken as strings without checking.
     */
    public static class UserInfo2 {

        /**
         * 昵称
         */
        private String nickname;

        /**
         * 头像
         */
        private String headPortrait;

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }
    }
}
