/*
 * Base for each cloud config section: a subclass owns one key in the "newssdk_config" preferences
 * and one object in the server response. Data arrives either from the cache through loadConfig or
 * from the network through ConfigDispatcher, and in both cases it ends in applyJson. applyJson
 * stores the optional begin_time/end_time window before handing the object to the subclass's
 * parseJson. Subclasses then gate downloads with isWithinTimeRange and gate use with isEffective,
 * both judged against the current clock.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCloudConfig {

    /**
     * Window bounds are strings for ConfigUtils.parseDateTime. They are "" when the JSON omits the
     * key and null after applyJson(null).
     */
    protected String beginTime;
    protected String endTime;

    BaseCloudConfig() {
    }

    /**
     * Does nothing when loadCache is false. Cached text that is empty or not valid JSON is applied
     * as null, which resets the window and lets parseJson clear its own state.
     */
    public void loadConfig(boolean loadCache) {
        if (loadCache) {
            String json = loadCachedJson();
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                applyJson(jsonObject);
            } else {
                applyJson(null);
            }
        }
    }

    /**
     * All configs share one preferences file, so getConfigKey must differ between subclasses or
     * their caches overwrite each other.
     */
    public String loadCachedJson() {
        return PrefsHelper.getString(SdkParams.getContext(), getConfigKey(), "", "newssdk_config");
    }

    public void saveJson(String jsonStr) {
        PrefsHelper.putString(SdkParams.getContext(), getConfigKey(), jsonStr, "newssdk_config");
    }

    public void clearCache() {
        PrefsHelper.remove(SdkParams.getContext(), getConfigKey(), "newssdk_config");
    }

    /**
     * The window fields are set before parseJson so subclass code can read them. Any exception
     * from parseJson is discarded, which keeps one bad section from stopping ConfigDispatcher's
     * loop over the others.
     */
    public void applyJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            beginTime = null;
            endTime = null;
        } else {
            beginTime = jsonObject.optString("begin_time", "");
            endTime = jsonObject.optString("end_time", "");
        }
        try {
            parseJson(jsonObject);
        } catch (Exception e) {
        }
    }

    protected abstract void parseJson(JSONObject jsonObject);

    public abstract String getConfigKey();

    public abstract void onRefresh(Handler handler);

    /**
     * True while the window has not ended. Both bounds blank, or only a begin time, gives true
     * without parsing anything. With an end time, now must be before it; with both bounds, begin
     * must also precede end, though now may still be before begin. Null fields and an end that
     * fails to parse give false.
     */
    public boolean isWithinTimeRange() {
        if (("".equals(endTime) && "".equals(beginTime))
                || ("".equals(endTime) && !TextUtils.isEmpty(beginTime))) {
            return true;
        } else if (!TextUtils.isEmpty(endTime) && "".equals(beginTime)) {
            Calendar parseDateTimeEnd = ConfigUtils.parseDateTime(endTime);
            Calendar parseDateTimeNow = Calendar.getInstance();
            if (parseDateTimeEnd != null
                    && parseDateTimeNow.before(parseDateTimeEnd)) {
                return true;
            }
        } else if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
            Calendar parseDateTimeBegin = ConfigUtils.parseDateTime(beginTime);
            Calendar parseDateTimeEnd = ConfigUtils.parseDateTime(endTime);
            Calendar parseDateTimeNow = Calendar.getInstance();
            if (parseDateTimeBegin != null && parseDateTimeEnd != null
                    && parseDateTimeNow.before(parseDateTimeEnd)
                    && parseDateTimeBegin.before(parseDateTimeEnd)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when now lies strictly inside the window, with a blank bound counting as open.
     * Both bounds blank gives true. Null fields, as after applyJson(null), and bounds that fail to
     * parse give false.
     */
    public boolean isEffective() {
        if ("".equals(endTime) && "".equals(beginTime)) {
            return true;
        } else if ("".equals(endTime) && !TextUtils.isEmpty(beginTime)) {
            Calendar parseDateTimeBegin = ConfigUtils.parseDateTime(beginTime);
            Calendar parseDateTimeNow = Calendar.getInstance();
            if (parseDateTimeBegin != null && parseDateTimeNow.after(parseDateTimeBegin)) {
                return true;
            }
        } else if (!TextUtils.isEmpty(endTime) && "".equals(beginTime)) {
            Calendar parseDateTimeEnd = ConfigUtils.parseDateTime(endTime);
            Calendar parseDateTimeNow = Calendar.getInstance();
            if (parseDateTimeEnd != null && parseDateTimeNow.before(parseDateTimeEnd)) {
                return true;
            }
        } else if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
            Calendar parseDateTimeBegin = ConfigUtils.parseDateTime(beginTime);
            Calendar parseDateTimeEnd = ConfigUtils.parseDateTime(endTime);
            Calendar parseDateTimeNow = Calendar.getInstance();
            if (parseDateTimeBegin != null && parseDateTimeEnd != null
                    && parseDateTimeNow.after(parseDateTimeBegin)
                    && parseDateTimeNow.before(parseDateTimeEnd)) {
                return true;
            }
        }
        return false;
    }

}
