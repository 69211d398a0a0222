/*
 * Base for ad statistics reports. A report is built with chained setters that return this. toJson
 * writes the common fields, lets the subclass add its own through fillJson, and writes the data
 * array last. getUrl gives each subclass's endpoint. Project, market, wid, package and version
 * values are read from BrowserConstants at construction, so an existing report does not see later
 * changes there.
 */
package unnamed;

import android.os.Build;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class StatsReport {
    ActionType state;
    String channel;
    String bid;
    String adsId;
    int os;
    String advId;
    String extra;
    String httpCode;
    int requestNum;
    int responseNum;
    long elapsed;
    CloseType closeType;
    JSONArray data;
    String project;
    String market;
    String wid;
    String packageName;
    String appVersion;
    String pluginVersion;
    String advsdkVersion;
    int downloadErr;
    int timeoutType;

    /**
     * Defaults are os 2, http_code "200", empty adv_id and extra, INVALID state, CLOSE_INVALID
     * close type and an empty data array. Counts and elapsed start at 0.
     */
    StatsReport() {
        this.state = ActionType.INVALID;
        this.os = 2;
        this.advId = "";
        this.extra = "";
        this.httpCode = "200";
        this.elapsed = 0;
        this.closeType = CloseType.CLOSE_INVALID;
        this.data = new JSONArray();
        this.project = BrowserConstants.getProject();
        this.market = BrowserConstants.getChannel();
        this.wid = BrowserConstants.getWid();
        this.packageName = BrowserConstants.getPackageName();
        this.appVersion = BrowserConstants.getAppVersion();
        this.pluginVersion = BrowserConstants.getPluginVersionName();
        this.advsdkVersion = BrowserConstants.getAdSdkVersionName();
    }

    public StatsReport setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public StatsReport setBid(String bid) {
        this.bid = bid;
        return this;
    }

    public String getBid() {
        return this.bid;
    }

    public StatsReport setAdsId(String adsId) {
        this.adsId = adsId;
        return this;
    }

    public StatsReport setRequestNum(int requestNum) {
        this.requestNum = requestNum;
        return this;
    }

    public StatsReport setResponseNum(int responseNum) {
        this.responseNum = responseNum;
        return this;
    }

    public StatsReport setElapsed(long elapsed) {
        this.elapsed = elapsed;
        return this;
    }

    public StatsReport setCloseType(CloseType closeType) {
        this.closeType = closeType;
        return this;
    }

    public StatsReport setState(ActionType adEventType) {
        this.state = adEventType;
        return this;
    }

    /**
     * Sets the state and the error code together; download reports write errorCode as
     * download_err.
     */
    public StatsReport setStateWithCode(ActionType adEventType, int errorCode) {
        this.state = adEventType;
        this.downloadErr = errorCode;
        return this;
    }

    /**
     * Replaces the whole array rather than appending to it.
     */
    public StatsReport setData(JSONArray data) {
        this.data = data;
        return this;
    }

    // The same setters under the names the banner and splash reports use.
    public StatsReport setProduct(String product) { return setChannel(product); }
    public StatsReport setPosId(String posId) { return setAdsId(posId); }
    public StatsReport setAds(JSONArray data) { return setData(data); }
    public StatsReport setRequestCount(int count) { return setRequestNum(count); }
    public StatsReport setResultCount(int count) { return setResponseNum(count); }

    public StatsReport setTimeoutType(int timeoutType) {
        this.timeoutType = timeoutType;
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putJsonString(json, "project", this.project);
        JsonUtils.putJsonString(json, "market", this.market);
        JsonUtils.putJsonString(json, "channel", this.channel);
        JsonUtils.putJsonString(json, "bid", this.bid);
        JsonUtils.putJsonInt(json, "os", this.os);
        JsonUtils.putJsonString(json, "wid", this.wid);
        JsonUtils.putJsonString(json, "ads_id", this.adsId);
        JsonUtils.putJsonString(json, "adv_id", this.advId);
        JsonUtils.putJsonString(json, "package_name", this.packageName);
        JsonUtils.putJsonString(json, "app_version", this.appVersion);
        JsonUtils.putJsonString(json, "plugin_version", this.pluginVersion);
        JsonUtils.putJsonString(json, "advsdk_version", this.advsdkVersion);
        JsonUtils.putJsonString(json, "service_ver", "");
        JsonUtils.putJsonString(json, "http_code", this.httpCode);
        // The network type is read each time toJson runs, not at construction.
        JsonUtils.putJsonString(json, "network_type", String.valueOf(NetworkUtil2.getNetworkType(AppContext2.getContext())));
        JsonUtils.putJsonString(json, "model", Build.MODEL);
        JsonUtils.putJsonString(json, "android_version", Build.VERSION.RELEASE);
        JsonUtils.putJsonString(json, "qid", BrowserConstants.getQid());
        try {
            // An exception thrown by a subclass is ignored, so the report keeps whatever was
            // written before the failure.
            fillJson(json);
        } catch (Exception e) {
        }
        // Written after fillJson, so the data array always comes last.
        JsonUtils.putJsonArray(json, "data", this.data);
        return json;
    }

    /**
     * Adds subclass-specific fields, called once per toJson.
     */
    protected abstract void fillJson(JSONObject json);

    public abstract String getUrl();
}
