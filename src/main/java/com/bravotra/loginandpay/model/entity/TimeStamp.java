/*
 * Response bean for getUtcTime, adding the server's UTC time as a long to BaseResp.
 */
package com.bravotra.loginandpay.model.entity;

public class TimeStamp  extends BaseResp{
    private long utctime;

    public long getUtctime() {
        return utctime;
    }

    public void setUtctime(long utctime) {
        this.utctime = utctime;
    }
}
