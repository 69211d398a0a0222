/*
 * Immutable video playback settings, copied from a Builder at construction and exported as a JSON
 * object with the keys autoPlayMuted and autoPlayPolicy.
 */
package com.qq.e.ads.cfg;

import com.qq.e.comm.util.GDTLogger;

import org.json.JSONObject;

public class VideoOption {

    private final boolean autoPlayMuted;
    private final int autoPlayPolicy;

    private VideoOption(Builder builder) {
        this.autoPlayMuted = builder.a;
        this.autoPlayPolicy = builder.b;
    }

    public boolean getAutoPlayMuted() {
        return autoPlayMuted;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    /**
     * Each call returns a new JSONObject. If putOpt throws, the error is logged and the object
     * comes back with whatever keys were already added.
     */
    public JSONObject getOptions() {
        JSONObject options = new JSONObject();
        try {
            options.putOpt("autoPlayMuted", autoPlayMuted);
            options.putOpt("autoPlayPolicy", autoPlayPolicy);
        } catch (Exception e) {
            GDTLogger.e("Get video options error: " + e.getMessage());
        }
        return options;
    }
}
