/*
 * Handles the "videocover" entry, storing its info object and index only when info is present and
 * the index is at least 1.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 观看视频封面云控配置
 */
public class VideoCoverHandler implements CloudConfigItem2 {

    private static String TAG = VideoCoverHandler.class.getSimpleName();

    @Override
    public String getName() {
        return "videocover";
    }

    @Override
    public int getIndex(Context context) {
        return context == null ? 0 : CloudConfigStore.getCloudIndex(context, "videocover");
    }

    @Override
    public void handleConfig(Context context, JSONObject jsonObject) {
        // With a null entry, the stored data and index stay as they were.
        if (context == null || jsonObject == null) {
            return;
        }
        String key = "videocover";
        int index = 0;
        String info = "";
        try {
            JSONObject obj = jsonObject.getJSONObject("info");
            info = obj.toString();
            index = jsonObject.getInt("index");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        AdLog.printError(TAG, "index: " + index + " ; info: " + info);
        // Example: {"index":0,"info":{}} yields info "{}", which is non-empty, but index 0 fails
        // the check, so nothing is stored and the old value stays.
        if (!TextUtils.isEmpty(info)
                && index >= 1) {
            CloudConfigStore.saveCloudData(context, key, info);
            CloudConfigStore.saveCloudIndex(context, key, index);

        } 
    }

}
