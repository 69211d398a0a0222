package unnamed;

/** The fields of one ad statistics event, as StatsEventBase sends them. */
public class StatsInfo {
    public String channel;
    public String bid;
    public int os;
    public String wid;
    public String adsId;
    public int closeType;
    public String advId;
    public String progress;
    public String packageName;
    public String appVersion;
    public String pluginVersion;
    public String advsdkVersion;
    public String serviceVer;
    public String responseNum;
    public String requestNum;
    public String httpCode;
    /** JSON text: an array, or one object. */
    public String responseData;
}
