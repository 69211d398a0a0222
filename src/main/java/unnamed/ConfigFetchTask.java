/*
 * Background job that fetches the config response and returns early when its MD5 equals the one
 * stored from the previous run. Otherwise it parses the response and dispatches its "data" object
 * when errno is 0; a missing errno reads as -1.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.json.JSONObject;

final class ConfigFetchTask implements Runnable {
    final Context context;
    final Handler handler;

    ConfigFetchTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        String config = ConfigRequestHelper.fetchResponse();
        String newMd5 = Md5Utils2.md5(config);
        String oldMd5 = PrefsHelper.getString(context, "last_response_md5", "", "custom_theme_status");
        if (newMd5 != null && newMd5.equals(oldMd5)) {
            return;
        }
        // The hash is saved before parsing. A response that fails to parse, or carries a nonzero
        // errno, is therefore not processed again until its content changes.
        PrefsHelper.putString(context, "last_response_md5", newMd5, "custom_theme_status");
        try {
            JSONObject response = new JSONObject(config);
            int errno = response.optInt("errno", -1);
            if (errno == 0) {
                ConfigDispatcher.dispatch(response.optJSONObject("data"), handler);
            }
        } catch (Exception e) {
            Log.e("TemplateFactory", "" + e);
        }
    }
}
