/*
 * A bean that Gson turns into the HdOrder record, keyed by its field names. It has setters only,
 * and any field not set stays null.
 */
package com.solnero.sensors.bean;

/**
 * Order created event.
 */
public class HdOrder {

    private String hd_sku;
    private String hd_cashier_name;
    private String hd_suit_id;
    /**
     * The enum is written by its constant name, such as CNY.
     */
    private HdCurrency hd_currency;

    public void setHd_sku(String hd_sku) {
        this.hd_sku = hd_sku;
    }

    public void setHd_cashier_name(String hd_cashier_name) {
        this.hd_cashier_name = hd_cashier_name;
    }

    public void setHd_suit_id(String hd_suit_id) {
        this.hd_suit_id = hd_suit_id;
    }

    public void setHd_currency(HdCurrency hd_currency) {
        this.hd_currency = hd_currency;
    }

}
