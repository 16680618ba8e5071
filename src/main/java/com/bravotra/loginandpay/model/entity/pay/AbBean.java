/*
 * Response model that adds an abname string, a float abpercent and an int abcount to the shared
 * fields inherited from BaseResp, and is Serializable.
 */
package com.bravotra.loginandpay.model.entity.pay;

import com.bravotra.loginandpay.model.entity.BaseResp;

import java.io.Serializable;

public class AbBean extends BaseResp implements Serializable {
    /**
     * An instance whose setAbname is never called keeps "B" as its value.
     */
    private String abname="B";//实验组A/B
    private float abpercent;
    private int abcount;

    public String getAbname() {
        return abname;
    }

    public void setAbname(String abname) {
        this.abname = abname;
    }

    public float getAbpercent() {
        return abpercent;
    }

    public void setAbpercent(float abpercent) {
        this.abpercent = abpercent;
    }

    public int getAbcount() {
        return abcount;
    }

    public void setAbcount(int abcount) {
        this.abcount = abcount;
    }
}
