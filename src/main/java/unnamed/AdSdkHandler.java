/*
 * Handles the "adsdk" cloud-config entry. When the info object is present and the index is at
 * least 1, it stores info and index under "adsdk", and stores the info's splash array and config
 * object under their own keys when present. It then re-registers the splash model and, if a config
 * model is available, copies its splash-radical flag and wait time into the store. Only opt
 * readers are used, so missing fields leave defaults instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.newssdkad.model.cloud.CloudConfigModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkHandler implements CloudConfigItem2 {

    private static String TAG = AdSdkHandler.class.getSimpleName();

    @Override
    public String getName() {
        return "adsdk";
    }

    @Override
    public int getIndex(Context context) {
        return context == null ? 0 : CloudConfigStore.getCloudIndex(context, "adsdk");
    }

    @Override
    public void handleConfig(Context context, JSONObject jsonObject) {
        if (context == null || jsonObject == null) {
            return;
        }
        String key = "adsdk";

        int index = 0;
        String info = "";
        String splashInfo = "";
        String splashConfig = "";
        try {
            JSONObject obj = jsonObject.optJSONObject("info");
            if (obj != null) {
                info = obj.toString();
                //取splashInfo
                JSONArray array = obj.optJSONArray("splash");
                splashInfo = (array != null) ? array.toString() : "";
                //取splashConfig
                JSONObject config = obj.optJSONObject("config");
                splashConfig = (config != null) ? config.toString() : "";
                // The index is read only when info exists; with no info object both keep their
                // defaults and nothing is saved.
                index = jsonObject.optInt("index");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        AdLog.printError(TAG, "index: " + index + " ; info: " + info);
        if (!TextUtils.isEmpty(info)
                && index >= 1) {
            CloudConfigStore.saveCloudData(context, key, info);
            CloudConfigStore.saveCloudIndex(context, key, index);
            //保存splashInfo
            if (!TextUtils.isEmpty(splashInfo)) {
                CloudConfigStore.saveCloudData(context, "adsdk_splash", splashInfo);
            }
            //保存splashConfig
            if (!TextUtils.isEmpty(splashConfig)) {
                CloudConfigStore.saveCloudData(context, "adsdk_splash_config", splashConfig);
            }
            //更新云控model注册
            SplashModelRegistry.register(context);
            //更新是否强力开屏
            CloudConfigModel model = CloudConfigStore.getConfigModel(context);
            // A null model leaves the stored splash-radical settings as they were.
            if (model != null) {
                CloudConfigStore.setSplashRadical(context, model.isSplashradical());
                CloudConfigStore.setSplashRadicalWaitTime(context, model.getSplashradical_waittime());
            }
        }

    }


}
