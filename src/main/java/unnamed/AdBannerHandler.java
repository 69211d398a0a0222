/*
 * Handles the "adbanner" cloud-config entry: it reads the entry's info object and index, and
 * stores both under the "adbanner" key only when info is present and the index is at least 1.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * adbanner 广告配置
 */
public class AdBannerHandler implements CloudConfigItem2 {

  @Override public String getName() {
    return "adbanner";
  }

  @Override public int getIndex(Context context) {
    return context == null ? 0 : CloudConfigStore.getCloudIndex(context, "adbanner");
  }

  @Override public void handleConfig(Context context, JSONObject jsonObject) {
    if (context == null || jsonObject == null) {
      return;
    }
    String key = "adbanner";
    int index = 0;
    String info = "";
    try {
      JSONObject obj = jsonObject.getJSONObject("info");
      info = obj.toString();
      // Index is read after info, so a missing index leaves index at 0 and blocks the save even
      // though info was read.
      index = jsonObject.getInt("index");
    } catch (Throwable e) {
      e.printStackTrace();
    }
    AdLog.printError("adbanner", "index: " + index + " ; info: " + info);
    if (!TextUtils.isEmpty(info) && index >= 1) {
      CloudConfigStore.saveCloudData(context, key, info);
      CloudConfigStore.saveCloudIndex(context, key, index);
    }
  }
}
