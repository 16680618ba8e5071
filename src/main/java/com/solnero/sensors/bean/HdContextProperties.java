package com.solnero.sensors.bean;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Extra properties sent with an event: each key holds a value and the events it applies to.
 */
public class HdContextProperties {

    private final Map<String, Object> properties = new LinkedHashMap<>();

    public void setProperty(ContextProperty property, Vector<HdEvent> events, String value) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("events", events);
        entry.put("value", value);
        properties.put(property.name(), entry);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
