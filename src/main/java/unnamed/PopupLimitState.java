/*
 * The city popup limit record: counters and period start kept by PopupLimitManager, plus the
 * cloud-settable flag and limits, saved to and read from a JSONObject with upper-case keys.
 */
package unnamed;

import org.json.JSONObject;

public class PopupLimitState {
    int timesOk;
    int timesCancel;
    long periodStart;
    public boolean enabled = true;
    public int maxTimesOk = 5;
    public int maxTimesCancel = 3;
    public int periodDayPop = 30;

    public static PopupLimitState fromJson(JSONObject json) {
        PopupLimitState popupLimitState = null;
        if (json != null) {
            popupLimitState = new PopupLimitState();
            // Missing keys read as 0, so a record without ENABLE comes back disabled, and one
            // without limits has maxima of 0, which makes canPop false.
            popupLimitState.timesOk = json.optInt("TIMES_OK");
            popupLimitState.timesCancel = json.optInt("TIMES_CANCEL");
            popupLimitState.periodStart = json.optLong("PERIOD_START");
            popupLimitState.enabled = json.optInt("ENABLE") != 0;
            popupLimitState.maxTimesOk = json.optInt("TIMES_MAX_OK");
            popupLimitState.maxTimesCancel = json.optInt("TIMES_MAX_CANCEL");
            popupLimitState.periodDayPop = json.optInt("PERIOD_DAY_POP");
        }
        return popupLimitState;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("TIMES_OK", this.timesOk);
            json.put("TIMES_CANCEL", this.timesCancel);
            json.put("PERIOD_START", this.periodStart);
            // The flag is stored as 1 or 0 to match the optInt read in fromJson.
            json.put("ENABLE", this.enabled ? 1 : 0);
            json.put("TIMES_MAX_OK", this.maxTimesOk);
            json.put("TIMES_MAX_CANCEL", this.maxTimesCancel);
            json.put("PERIOD_DAY_POP", this.periodDayPop);
        } catch (Exception e) {
        }
        return json;
    }
}
