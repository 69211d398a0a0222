/*
 * Handles the "adstyleconfigitem" entry, storing its info object and index when info is present
 * and the index is at least 1.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 广告样式云控配置
 */
public class AdStyleConfigHandler implements CloudConfigItem2 {

    @Override
    public String getName() {
        return "adstyleconfigitem";
    }

    @Override
    public int getIndex(Context context) {
        return context == null ? 0 : CloudConfigStore.getCloudIndex(context, "adstyleconfigitem");
    }

    /**
     * A null cloudData throws inside the try and is caught; info stays empty, so nothing is
     * stored.
     */
    @Override
    public void handleConfig(Context context, JSONObject cloudData) {
        String key = "adstyleconfigitem";
        int index = 0;
        String info = "";
        try {
            JSONObject obj = cloudData.getJSONObject("info");
            info = obj.toString();
            // If the index is missing after info was read, index stays 0 and the save is skipped.
            index = cloudData.getInt("index");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        AdLog.printError("AdStyleConfigItem", "index: " + index + " ; info: " + info);
        if (!TextUtils.isEmpty(info)
                && index >= 1) {
            CloudConfigStore.saveCloudData(context, key, info);
            CloudConfigStore.saveCloudIndex(context, key, index);
        }
    }

}
