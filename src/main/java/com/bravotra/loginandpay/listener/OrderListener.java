/*
 * Receives the order number once an order has been created.
 */
package com.bravotra.loginandpay.listener;

public interface OrderListener {
    void onOrderCreated(String orderNo);
}
