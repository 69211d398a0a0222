package unnamed;

import net.qihoo.dc.analytics.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * One custom statistics event: its id, an optional label and value, the attributes, and how it
 * is reported (data level, sampling, A/B test).
 */
public class CustomEvent {
    private final String eventId;
    private String eventValue;
    private Map<String, String> attributes;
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

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(HashMap<String, String> attributes) {
        this.attributes = attributes;
    }
}
