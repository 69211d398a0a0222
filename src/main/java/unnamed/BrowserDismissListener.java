/*
 * Runs one follow-up step when a dialog closes, chosen by the action code it was given. Code -1
 * does nothing, 0 acts as a back press on the activity, and 1 opens the stored URL in the tab and
 * logs a statistics event. Any other code also does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.BrowserActivity;

import java.util.HashMap;
import java.util.Map;

final class BrowserDismissListener implements DialogInterface.OnDismissListener {

    final int action;
    final BrowserActivity activity;
    final BrowserTab webHolder;
    final String url;
    BrowserDismissListener(int action, BrowserActivity activity, BrowserTab webHolder, String url) {
        this.action = action;
        this.activity = activity;
        this.webHolder = webHolder;
        this.url = url;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (-1 != action) {
            if (action == 0) {
                this.activity.onBackPressed();
            } else if (1 == action) {
                webHolder.loadUrl(url);
                Map<String, String> params = new HashMap<>();
                // The URL goes into the event as its bytes encrypted and then Base64-encoded,
                // under the key "jump_url".
                params.put("jump_url", AesBase64Codec.encryptToBase64(url.getBytes()));
                StatisticsUtil.trackEvent(AppContext.appContext, "special_dialog_jump_to_url", params);
            }
        }
    }
}
