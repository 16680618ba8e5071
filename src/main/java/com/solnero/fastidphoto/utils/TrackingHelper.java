/*
 * Thin wrappers that fill the sensors SDK's event beans and send them through
 * SensorsTrackerFactory's tracker, printing and swallowing any Exception so a tracking failure
 * does not reach the caller. trackCashier stores its title and name in static fields that
 * trackPayment later copies into each payment, so a cashier event should come before the payments
 * it belongs to. View, cashier, click and order events use a fresh HdContextProperties, while
 * payments take the caller's.
 */
package com.solnero.fastidphoto.utils;

import com.solnero.sensors.SensorsTrackerFactory;
import com.solnero.sensors.bean.HdCashier;
import com.solnero.sensors.bean.HdClick;
import com.solnero.sensors.bean.HdClickType;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdCurrency;
import com.solnero.sensors.bean.HdOrder;
import com.solnero.sensors.bean.HdPaidPlatform;
import com.solnero.sensors.bean.HdPayment;
import com.solnero.sensors.bean.HdPaymentResult;
import com.solnero.sensors.bean.HdView;

public class TrackingHelper {

    /**
     * This and the next field stay null until trackCashier first runs, so earlier payments carry
     * null cashier fields. A later trackCashier overwrites both for all following payments.
     */
    private static String cashierTitle;

    private static String cashierName;

    public static void trackView(String hdTitle, String hdName) {
        try {
            HdView hdView = new HdView();
            hdView.setHd_title((hdTitle));
            hdView.setHd_name(hdName);
            SensorsTrackerFactory.getSensorsTracker().trackHdEventView(hdView, new HdContextProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackCashier(String hdTitle, String hdName) {
        try {
            // The values are saved before the event is built, so they persist for trackPayment
            // even if sending this event throws.
            cashierTitle = hdTitle;
            cashierName = hdName;
            HdCashier hdCashier = new HdCashier();
            hdCashier.setHd_title((cashierTitle));
            hdCashier.setHd_name(cashierName);
            SensorsTrackerFactory.getSensorsTracker().trackHdEventCashier(hdCashier, new HdContextProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackClick(String hdAname, String hdTitle, String hdTabName, String hdModule, String hdName) {
        try {
            HdClick hdClick = new HdClick();
            hdClick.setHd_aname(hdAname);
            hdClick.setHd_title(hdTitle);
            hdClick.setHd_tab_name(hdTabName);
            hdClick.setHd_module(hdModule);
            // Every click is reported with the Button click type.
            hdClick.setHd_click_type(HdClickType.Button);
            hdClick.setHd_name(hdName);
            SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(hdClick, new HdContextProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackSinglePayment(String orderId, HdPaidPlatform paidPlatform, HdCurrency currency, float price, String templateName, boolean isSuccess, HdContextProperties hdContextProperties) {
        // Delegates with the fixed sku "单次"; its exceptions are handled inside trackPayment.
        trackPayment(orderId, paidPlatform, currency, "单次", price, templateName, isSuccess, hdContextProperties);
    }

    public static void trackPayment(String orderId, HdPaidPlatform paidPlatform, HdCurrency currency, String sku, float price, String templateName, boolean isSuccess, HdContextProperties hdContextProperties) {
        try {
            HdPayment payment = new HdPayment();
            payment.setHd_cashier_title(cashierTitle);
            payment.setHd_cashier_name(cashierName);
            payment.setHd_order_id(orderId);
            payment.setHd_suit_id(templateName);
            payment.setHd_currency(currency);
            payment.setHd_paid_platform(paidPlatform);
            // The float price goes in unchanged as the paid amount, and the caller's context
            // properties are passed through rather than a fresh instance.
            payment.setHd_paid_amount(price);
            payment.setHd_result(isSuccess ? HdPaymentResult.Success : HdPaymentResult.Fail);
            payment.setHd_sku(sku);
            SensorsTrackerFactory.getSensorsTracker().trackPayment(payment, hdContextProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackOrder(String sku, String name) {
        try {
            HdOrder hdOrder = new HdOrder();
            hdOrder.setHd_sku(sku);
            hdOrder.setHd_cashier_name(name);
            // The suit id and currency are fixed here; only the sku and cashier name come from the
            // caller.
            hdOrder.setHd_suit_id("9999");
            hdOrder.setHd_currency(HdCurrency.CNY);
            SensorsTrackerFactory.getSensorsTracker().trackOrder(hdOrder, new HdContextProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
