/*
 * Stores the "adconfig" section of a cloud configuration payload. getIndex reads back the index
 * saved for that key, and handleConfig saves the section's "info" object as a JSON string together
 * with its "index" when both are usable.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class AdConfigHandler implements CloudConfigItem2 {
    private static String TAG = AdConfigHandler.class.getSimpleName();

    @Override
    public String getName() {
        return "adconfig";
    }

    @Override
    public int getIndex(Context context) {
        return context == null ? 0 : CloudConfigLoader.getCloudIndex(context, "adconfig");

    }

    @Override
    public void handleConfig(Context context, JSONObject jsonObject) {
        if (context == null || jsonObject == null)
            return;
        String info = "";
        int index = 0;
        // A missing "info" throws before "index" is read, so index stays 0 and the save below is
        // skipped.
        try {
            JSONObject obj = jsonObject.getJSONObject("info");
            info = obj.toString();
            index = jsonObject.getInt("index");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        AdLog.printError(TAG, "index: " + index + " ; info: " + info);

        if (!TextUtils.isEmpty(info) && index >= 1) {
            CloudConfigLoader.saveCloudData(context, "adconfig", info);
            CloudConfigLoader.saveCloudIndex(context, "adconfig", index);
        }
    }
}
