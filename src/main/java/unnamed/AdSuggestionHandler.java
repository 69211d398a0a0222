/*
 * Handles the "adsuggestion" entry. After a successful parse it clears the stored data and hands
 * the info and index to a daemon task that saves them. loadSuggestAppList later maps the stored
 * JSON to a SuggestAppList with Gson.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qihoo360.newssdkad.model.cloud.SuggestAppList;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSuggestionHandler implements CloudConfigItem2 {
	
	@Override
	public String getName() {
		return "adsuggestion";
	}
	
    @Override
    public int getIndex(Context context) {
        return context == null ? 0 : CloudConfigStore.getCloudIndex(context, "adsuggestion");
    }
    
    @Override
    public void handleConfig(Context context, JSONObject jsonObject) {
        if (context == null) {
            return;
        }
        parseConfig(context, jsonObject);
    }
    
    /**
     * Stored data is cleared once the new data is read, so a null object leaves this key empty.
     */
    private void parseConfig(Context context, JSONObject jsonObject) {
        String key = "adsuggestion";
        if (jsonObject == null) {
            CloudConfigStore.clearCloudData(context, key);
            AdLog.printInfo("AdCloudSuggestion", "CloudData is null");
            return;
        }
        String info = "";
        int index = 0;
        JSONObject obj;
        try {
            obj = jsonObject.getJSONObject("info");
            info = obj.toString();
            // Only JSONException is caught, so both info and index must parse before anything
            // changes.
            index = jsonObject.getInt("index");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Between this clear and the daemon save, a reader of this key finds it empty; the parsed
        // index is saved whatever its value, including 0.
        CloudConfigStore.clearCloudData(context, key);
        AdLog.printError("AdCloudSuggestion", "index: " + index + "info：" + info);
        // A parse failure returns above and keeps the stored data.
        ThreadHelper.runOnDaemon(new AdSuggestionSaveTask(this, context, info, index));
    }
    
    /**
     * Reads the stored JSON on the calling thread and returns null when nothing is stored,
     * including the window after a clear, or when Gson fails.
     */
    public static SuggestAppList loadSuggestAppList(Context context) {
        String key = "adsuggestion";
        SuggestAppList appList = null;
        String jsonInfo = CloudConfigStore.getCloudData(context, key);
        if (!TextUtils.isEmpty(jsonInfo)) {
            try {
                Gson gson = new Gson();
                Type type = new SuggestAppListTypeToken().getType();
                appList = gson.fromJson(jsonInfo, type);
            } catch (Throwable e) {//防止gson.fromJson抛出异常
                AdLog.error("AdCloudSuggestion", e);
            }
        }
        return appList;
    }
    

}
