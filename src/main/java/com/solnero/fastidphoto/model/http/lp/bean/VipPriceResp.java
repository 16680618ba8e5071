/*
 * Response body carrying a single integer VIP price in vip_price.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

public class VipPriceResp {
    private int vip_price;

    public int getVip_price() {
        return vip_price;
    }

    public void setVip_price(int vip_price) {
        this.vip_price = vip_price;
    }
}
