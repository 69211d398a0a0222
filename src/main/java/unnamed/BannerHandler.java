/*
 * Handles the "banner" entry: a present info object with an index of at least 1 is stored together
 * with its index and then passed as a string to the shared banner manager's updateConfig.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * banner信息处理器
 *
 */
public class BannerHandler implements CloudConfigItem2 {

    @Override
    public String getName() {
        return "banner";
    }

    @Override
    public int getIndex(Context context) {
        return context == null ? 0 : CloudConfigStore.getCloudIndex(context, "banner");
    }

    @Override
    public void handleConfig(Context context, JSONObject jsonObject) {
        if (context == null || jsonObject == null) {
            return;
        }
        String key = "banner";
        int index = 0;
        String info = "";
        try {
            JSONObject obj = jsonObject.getJSONObject("info");
            info = obj.toString();
            index = jsonObject.getInt("index");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        AdLog.printError("Banner", "index: " + index + " ; info: " + info);
        if (!TextUtils.isEmpty(info)
                && index >= 1) {
            CloudConfigStore.saveCloudData(context, key, info);
            CloudConfigStore.saveCloudIndex(context, key, index);
            // The manager is updated only after both saves and only on this path; rejected entries
            // leave it with its current config.
            BannerManager bannerManager = BannerManagerHolder.manager;
            bannerManager.updateConfig(info);
        }
    }

}
