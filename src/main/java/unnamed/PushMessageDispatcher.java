package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qihoo.expressbrowser.BrowserActivity;

import org.json.JSONObject;

/**
 * Opens the pending push message when its notification is tapped: its "url" in the browser.
 */
public class PushMessageDispatcher {
    private static final PushMessageDispatcher instance = new PushMessageDispatcher();

    public static PushMessageDispatcher getInstance() {
        return instance;
    }

    public void handlePushMessage(Context context) {
        JSONObject message = PushMessageManager.getInstance().takePendingMessage();
        if (message == null) {
            return;
        }
        String url = message.optString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
