/*
 * Routes every event into the single TrackLogger it owns. The typed methods go through trackHd,
 * which wraps the bean under "event" and the context map under "context". trackLogin first packs
 * its arguments into a map, and track passes its map unchanged. TrackLogger drops every record
 * until it is initialised.
 */
package com.solnero.sensors;

import com.solnero.sensors.bean.HdCashier;
import com.solnero.sensors.bean.HdClick;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;
import com.solnero.sensors.bean.HdOrder;
import com.solnero.sensors.bean.HdPayment;
import com.solnero.sensors.bean.HdView;
import com.solnero.sensors.bean.SensorsUserProfile;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the app's events into log records: event name, the event bean and its context
 * properties.
 */
public class SensorsTracker {

    /**
     * Created together with the tracker. SensorsTrackerFactory.init initialises this same instance
     * through getTrackLogger.
     */
    private final TrackLogger trackLogger = new TrackLogger();

    public TrackLogger getTrackLogger() {
        return trackLogger;
    }

    public void trackHdEventView(HdView view, HdContextProperties properties) {
        trackHd("HdView", view, properties);
    }

    public void trackHdEventCashier(HdCashier cashier, HdContextProperties properties) {
        trackHd("HdCashier", cashier, properties);
    }

    public void trackHdEventClick(HdClick click, HdContextProperties properties) {
        trackHd("HdClick", click, properties);
    }

    public void trackPayment(HdPayment payment, HdContextProperties properties) {
        trackHd("HdPayment", payment, properties);
    }

    public void trackOrder(HdOrder order, HdContextProperties properties) {
        trackHd("HdOrder", order, properties);
    }

    public void trackLogin(SensorsUserProfile profile, HdLoginType loginType, String loginId,
                           String failReason, HdLoginResult result, HdContextProperties properties) {
        // LinkedHashMap keeps insertion order, so the JSON lists the login fields in the order
        // they are put.
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("profile", profile);
        login.put("hd_login_type", loginType);
        login.put("login_id", loginId);
        login.put("hd_fail_reason", failReason);
        login.put("hd_result", result);
        // The login map goes in as the bean, so it appears under "event" like the typed beans do.
        trackHd("HdLogin", login, properties);
    }

    /**
     * Events of the auto-track hooks (clicks, screens, menu items).
     */
    public void track(String event, Map<String, Object> properties) {
        // The auto-track map is logged as is, with no "event" or "context" wrapping.
        trackLogger.log(event, properties);
    }

    private void trackHd(String event, Object bean, HdContextProperties properties) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("event", bean);
        // With null properties, the record holds only the "event" entry.
        if (properties != null) {
            record.put("context", properties.getProperties());
        }
        trackLogger.log(event, record);
    }
}
