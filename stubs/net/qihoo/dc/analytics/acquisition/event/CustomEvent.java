// Stand-in for net.qihoo.dc.analytics.acquisition.event.CustomEvent: an event the app reports.
package net.qihoo.dc.analytics.acquisition.event;

import java.util.HashMap;
import java.util.Map;

import net.qihoo.dc.analytics.Config;

public class CustomEvent {
    public enum Type {
        Normal, Push
    }

    private final String eventId;
    private String eventValue;
    private HashMap<String, String> attributes;
    public String label;
    public Config.DataLevel dataLevel;
    public Config.SamplingType samplingType;
    public Config.AbTest abTest;

    public CustomEvent(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes != null ? new HashMap<>(attributes) : null;
    }

    public HashMap<String, String> getAttributes() {
        return attributes;
    }
}
