/*
 * Carries one payment-result event: cashier title and name, order, suit and SKU ids, currency,
 * paid platform, amount and result. Each field is set through its own setter, and nothing in the
 * class reads them back.
 */
package com.solnero.sensors.bean;

/**
 * Payment result event.
 */
public class HdPayment {

    private String hd_cashier_title;
    private String hd_cashier_name;
    private String hd_order_id;
    private String hd_suit_id;
    private HdCurrency hd_currency;
    private HdPaidPlatform hd_paid_platform;
    /**
     * A primitive float, so an amount that is never set stays 0.0, while the object fields that
     * are never set stay null.
     */
    private float hd_paid_amount;
    private HdPaymentResult hd_result;
    private String hd_sku;

    public void setHd_cashier_title(String hd_cashier_title) {
        this.hd_cashier_title = hd_cashier_title;
    }

    public void setHd_cashier_name(String hd_cashier_name) {
        this.hd_cashier_name = hd_cashier_name;
    }

    public void setHd_order_id(String hd_order_id) {
        this.hd_order_id = hd_order_id;
    }

    public void setHd_suit_id(String hd_suit_id) {
        this.hd_suit_id = hd_suit_id;
    }

    public void setHd_currency(HdCurrency hd_currency) {
        this.hd_currency = hd_currency;
    }

    public void setHd_paid_platform(HdPaidPlatform hd_paid_platform) {
        this.hd_paid_platform = hd_paid_platform;
    }

    public void setHd_paid_amount(float hd_paid_amount) {
        this.hd_paid_amount = hd_paid_amount;
    }

    public void setHd_result(HdPaymentResult hd_result) {
        this.hd_result = hd_result;
    }

    public void setHd_sku(String hd_sku) {
        this.hd_sku = hd_sku;
    }

}
