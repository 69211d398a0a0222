/*
 * Holds an ad info reply and builds it from its JSON form.
 */
package unnamed;

import org.json.JSONObject;

public class AdInfo {

    public int errno;
    public String errmsg;
    public int data;
    public String updateTime;

    static AdInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdInfo adInfo = new AdInfo();
        // A missing errno reads as -1, a missing data as 0, and missing strings as empty text.
        adInfo.errno = json.optInt("errno", -1);
        adInfo.errmsg = json.optString("errmsg");
        adInfo.data = json.optInt("data");
        adInfo.updateTime = json.optString("update_time");
        return adInfo;
    }
}
