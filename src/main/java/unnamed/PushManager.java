package unnamed;

import android.content.Context;
import android.content.Intent;

import com.qihoo.expressbrowser.pushmanager.PushBrowserService;

/**
 * Starts the push service at application start when push is switched on.
 */
public class PushManager {

    public static void init(Context context) {
        if (!BrowserSettings.getInstance().isPushEnabled() || PushBrowserService.started) {
            return;
        }
        try {
            context.startService(new Intent(context, PushBrowserService.class));
            PushBrowserService.started = true;
        } catch (IllegalStateException e) {
            // Not allowed to start a service now (app in background); push starts next time.
        }
    }
}
