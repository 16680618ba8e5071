/*
 * Request model that adds a user id and a strategy id to RequestBean; both fields have setters
 * only.
 */
package com.bravotra.loginandpay.model.entity.pay;

import com.bravotra.loginandpay.model.entity.RequestBean;

public class AbRequestBean extends RequestBean {

    //用户id
    private long uid;

    private int strategyid;//策略id

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setStrategyid(int strategyid) {
        this.strategyid = strategyid;
    }
}
