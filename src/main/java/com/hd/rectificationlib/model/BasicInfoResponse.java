/*
 * Holds a parsed basic-info reply: the return code plus a nested gender and birthday.
 * UserRepository.loadBasicInfo sets basicInfo only when the code is 10000, so getBasicInfo is null
 * for any other code.
 */
package com.hd.rectificationlib.model;

public class BasicInfoResponse {

    /**
     * 返回码
     */
    private int code;

    /**
     * 用户基本信息
     */
    private BasicInfo basicInfo;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setBasicInfo(BasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    /**
     * Filled from the "gender" int and the "birthday" string of the reply's "basicinfo" object,
     * with no format check on either.
     */
    public static class BasicInfo {

        /**
         * 性别
         */
        private int gender;

        /**
         * 生日
         */
        private String birthday;

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }
}
