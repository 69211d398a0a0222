/*
 * Holds one app download's id, URL, MD5 and status, and converts it to and from a JSONObject under
 * fixed key_app_* keys, so a record written by toJson and read back by fromJson keeps its values.
 */
package unnamed;

import org.json.JSONObject;

public class AppDownloadInfo {
    public String downloadId;
    public String url;
    public String md5;
    public int status;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("key_app_download_id", this.downloadId);
            json.put("key_app_url", this.url);
            json.put("key_app_md5", this.md5);
            json.put("key_app_status", this.status);
        } catch (Throwable e) {
        }
        return json;
    }

    public static AppDownloadInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AppDownloadInfo appDownloadInfo = new AppDownloadInfo();
        // Returns null for a null object; absent keys come back as an empty string or 0 through
        // optString and optInt instead of failing.
        appDownloadInfo.downloadId = json.optString("key_app_download_id");
        appDownloadInfo.url = json.optString("key_app_url");
        appDownloadInfo.md5 = json.optString("key_app_md5");
        appDownloadInfo.status = json.optInt("key_app_status");
        return appDownloadInfo;
    }

}
