package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.expressbrowser.pushmanager.PushBrowserService;

import org.json.JSONObject;

/**
 * Builds the push message from the stored push data (or from the given JSON text) off the main
 * thread, then keeps it as pending and shows its notification.
 */
public class PushMessageTask extends AsyncTask<String, Void, JSONObject> {
    private static final String PREFS = "push_message";
    private static final String KEY_DATA = "data";

    final PushBrowserService service;
    final String data;

    public PushMessageTask(PushBrowserService service, String data) {
        this.service = service;
        this.data = data;
    }

    /** Keeps the push data until a build takes it. */
    static void storeMessage(Context context, String data) {
        prefs(context).edit().putString(KEY_DATA, data).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        String text = data;
        if (text == null) {
            SharedPreferences prefs = prefs(service);
            text = prefs.getString(KEY_DATA, null);
            prefs.edit().remove(KEY_DATA).apply();
        }
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject message) {
        if (message == null) {
            PushMessageManager.getInstance().reset();
            return;
        }
        PushMessageManager.getInstance().setPendingMessage(message);
        PushNotificationManager.getInstance().show(service, message);
    }
}
