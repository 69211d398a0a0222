/*
 * Keeps the "text" value of its section. When applyText runs inside the config window, it passes
 * that value to IconRefreshManager.setIconPath.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Config of the empty list text
 */
public class EmptyListTextConfig extends BaseCloudConfig {

    private String text;

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            text = null;
        } else {
            text = jsonObject.optString("text");
        }
    }

    @Override
    public String getConfigKey() {
        return "empty_list_text";
    }

    @Override
    public void onRefresh(Handler handler) {
    }

    public void applyText() {
        // Nothing is written for blank text or outside the window, so a previously set value
        // stays.
        if (isEffective() && !TextUtils.isEmpty(text)) {
            IconRefreshManager.setIconPath(text);
        }
    }
}
