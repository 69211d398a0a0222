package unnamed;

import org.json.JSONObject;

/**
 * Either a share link's info (url, ifNew) or the update server's answer, which UpdateManager
 * fills: errno 1000 carries a new version, whose download is at url.
 */
public class UpdateInfo {
    public String url;
    public boolean ifNew;

    public int errno;
    public String errmsg;
    /** The server time ("t"). */
    public long timestamp;
    public int versionCode;
    public String versionName;
    public String description;
    public boolean mandatory = false;
    public String md5;
    public boolean prompt = true;
    public String title;

    /**
     * Null input gives null. Missing keys give an empty url and a false ifNew.
     */
    static UpdateInfo fromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;

        UpdateInfo info = new UpdateInfo();
        info.url = jsonObject.optString("url");
        info.ifNew = jsonObject.optBoolean("ifnew");

        return info;
    }
}
