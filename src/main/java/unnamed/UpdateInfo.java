package unnamed;

import org.json.JSONObject;

public class UpdateInfo {
    public String url;
    public boolean ifNew;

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
