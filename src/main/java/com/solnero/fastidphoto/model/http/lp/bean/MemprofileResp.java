/*
 * Member profile response that adds a UserInfo object and a nested VipLimitBean with three
 * counters to the BaseResp fields.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

public class MemprofileResp extends BaseResp {


    private UserInfo userinfo;

    private VipLimitBean vip_limit;

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public VipLimitBean getVip_limit() {
        return vip_limit;
    }

    public void setVip_limit(VipLimitBean vip_limit) {
        this.vip_limit = vip_limit;
    }

    /**
     * Three integer counters with no logic of their own, each 0 in a freshly built instance. For
     * example, max_times 5 and use_times 2 would leave 3 if a caller subtracts them; no such
     * subtraction is done here.
     */
    public static class VipLimitBean {
        private int max_times;
        private int use_times;
        private int date_interval;

        public int getMax_times() {
            return max_times;
        }

        public void setMax_times(int max_times) {
            this.max_times = max_times;
        }

        public int getUse_times() {
            return use_times;
        }

        public void setUse_times(int use_times) {
            this.use_times = use_times;
        }

        public int getDate_interval() {
            return date_interval;
        }

        public void setDate_interval(int date_interval) {
            this.date_interval = date_interval;
        }
    }
}
