/*
 * Tracks one analytics session: its id, create, pause and terminate times, summed durations per
 * activity, and up and down traffic counted from CommonUtil.getUidTrafficStats samples. The begin
 * fields hold the last sample, and each updateTraffic call adds the growth since then to the
 * totals. A session round-trips through JSON: toString writes the full form, and the String
 * constructor restores it, including the baselines, so counting continues where it left off.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class Session {
    private String sessionId;
    private long createTime;
    private long terminateTime;
    private long pauseTime;
    /**
     * Summed duration per activity name; repeated recordActivity calls for one name add to the
     * same entry.
     */
    private HashMap<String, Long> activityDurations;
    private long downTraffic;
    private long upTraffic;
    /**
     * Counter readings at the last sample, used as the baseline for the next delta; they are not
     * totals.
     */
    private long beginDownTraffic;
    private long beginUpTraffic;

    public Session(Context context, long startTime) {
        this.activityDurations = new HashMap<String, Long>();
        this.initSession(context, startTime);
    }
    /**
     * Restores from JSON written by toJson. initSession first resets state and takes a traffic
     * sample, and the stored values then override it. Optional keys keep initSession's values,
     * except a missing "pauseTime", which falls back to createTime. Errors are logged and leave
     * whatever was set so far; a missing "session" leaves sessionId null, so isSessionEmpty
     * returns true.
     */
    public Session(Context context, String json) {
        super();
        try {
            JSONObject object = new JSONObject(json);
            this.createTime = Session.fromStoredTime(object.getLong("createTime"));
            // activityDurations is still null at this point; initSession creates the map that the
            // "activity" loop below fills.
            this.initSession(context, this.createTime);
            this.sessionId = object.getString("session");
            this.terminateTime = Session.fromStoredTime(object.getLong("terminateTime"));
            if(object.has("pauseTime")) {
                this.pauseTime = Session.fromStoredTime(object.getLong("pauseTime"));
            }
            else {
                this.pauseTime = this.createTime;
            }

            if(object.has("dntr")) {
                this.downTraffic = object.getLong("dntr");
            }

            if(object.has("uptr")) {
                this.upTraffic = object.getLong("uptr");
            }

            if(object.has("beginDntr")) {
                this.beginDownTraffic = object.getLong("beginDntr");
            }

            if(object.has("beginUptr")) {
                this.beginUpTraffic = object.getLong("beginUptr");
            }

            // "activity" is required: without it getJSONObject throws after the other fields are
            // already set, and the error is logged.
            object = object.getJSONObject("activity");
            Iterator<String> i = object.keys();
            while(i.hasNext()) {
                String activity = i.next();
                long duration = object.getLong(activity);
                this.activityDurations.put(activity, duration);
            }

        }
        catch(Throwable e) {
            CommonUtil.logError("Term", "", e);
        }
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    /**
     * Also sets pauseTime to now and folds in traffic. With {"A":1000}, recording 500 for "A"
     * gives {"A":1500}.
     */
    public void recordActivity(Context context, String activity, long duration, long now) {
        this.pauseTime = now;
        if(this.activityDurations.containsKey(activity)) {
            activityDurations.put(activity, activityDurations.get(activity).longValue() + duration);
        }
        else {
            activityDurations.put(activity, duration);
        }

        this.updateTraffic(context);
    }
    /**
     * True for both a null id and an empty id.
     */
    public boolean isSessionEmpty() {
        return TextUtils.isEmpty(sessionId);
    }
    /**
     * Clears durations and traffic totals, sets create and pause time to startTime, and takes a
     * new traffic baseline. sessionId and terminateTime are not touched. The stats map must
     * contain "dn" and "up", or unboxing a null value throws.
     */
    public void initSession(Context context, long startTime) {
        if(activityDurations == null) {
            activityDurations = new HashMap<String, Long>();
        }
        else {
            activityDurations.clear();
        }

        upTraffic = 0;
        downTraffic = 0;
        createTime = startTime;
        pauseTime = createTime;

        HashMap<String, Long> data = CommonUtil.getUidTrafficStats(context);
        beginDownTraffic = data.get("dn").longValue();
        beginUpTraffic = data.get("up").longValue();
    }

    /**
     * Moves the baseline to the current counters without adding to the totals, so traffic since
     * the last sample is dropped.
     */
    public void refreshTraffic(Context context) {
        HashMap<String, Long> data = CommonUtil.getUidTrafficStats(context);
        this.beginDownTraffic = data.get("dn").longValue();
        this.beginUpTraffic = data.get("up").longValue();
    }

    /**
     * With a down baseline of 1000 and a counter now at 1500, downTraffic grows by 500 and the
     * baseline becomes 1500. If either counter fell below its baseline, nothing is added in either
     * direction, and the baseline moves to the current readings.
     */
    protected void updateTraffic(Context context) {
        HashMap<String, Long> data = CommonUtil.getUidTrafficStats(context);
        long downTr = data.get("dn").longValue();
        long upTr = data.get("up").longValue();

        long dnDiff = downTr - this.beginDownTraffic;
        long upDiff = upTr - this.beginUpTraffic;
        // 重新计数
        if(dnDiff < 0L || upDiff < 0L) {
            this.refreshTraffic(context);
        }
        else {
            this.downTraffic += downTr - this.beginDownTraffic;
            this.upTraffic += upTr - this.beginUpTraffic;
        }

        this.beginDownTraffic = downTr;
        this.beginUpTraffic = upTr;
    }

    /**
     * initSession sets pauseTime to the start time, so the given time is used only when pauseTime
     * is zero or negative. A final traffic fold follows.
     */
    public void terminate(Context context, long time) {
        if(pauseTime > 0L) {
            this.terminateTime = pauseTime;
        }
        else {
            this.terminateTime = time;
        }

        this.updateTraffic(context);
    }

    /**
     * onCrash also writes the baselines and pauseTime, which the String constructor needs to
     * resume counting. Without them a restored session takes a fresh baseline, and its pauseTime
     * falls back to createTime. Errors are logged and the partly filled object is returned.
     */
    public JSONObject toJson(boolean onCrash) {
        JSONObject object = new JSONObject();
        JSONObject activities = new JSONObject();
        Iterator<String> keys = activityDurations.keySet().iterator();
        try {
            while(keys.hasNext()) {
                String key = keys.next();
                activities.put(key, activityDurations.get(key));
            }

            object.put("session", sessionId);
            object.put("dntr", downTraffic);
            object.put("uptr", upTraffic);
            if(onCrash) {
                object.put("beginDntr", beginDownTraffic);
                object.put("beginUptr", beginUpTraffic);
                object.put("pauseTime", pauseTime);
            }

            object.put("createTime", Session.toStoredTime(createTime));
            object.put("terminateTime", Session.toStoredTime(terminateTime));
            object.put("activity", activities);
        }
        catch(Throwable e) {
            CommonUtil.logError("Term", "", e);
        }

        return object;
    }
    @Override
    public String toString() {
        // Uses the full form, so the "session_json" strings built from it restore baselines and
        // pause time.
        return this.toJson(true).toString();
    }

    private static long toStoredTime(long time) {
        return time;
    }
    private static long fromStoredTime(long time) {
        return time;
    }
}
