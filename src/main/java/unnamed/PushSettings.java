package unnamed;

import android.content.Context;
import android.content.Intent;

import com.qihoo.expressbrowser.pushmanager.PushBrowserService;

/**
 * Switches push on or off: stores the choice and starts or stops the push service.
 */
public class PushSettings {

    public static void setPushEnabled(Context context, boolean enabled) {
        BrowserSettings.getInstance().setPushEnabled(enabled);
        Context c = context != null ? context : AppContext.context;
        if (c == null) {
            return;
        }
        Intent intent = new Intent(c, PushBrowserService.class);
        if (enabled) {
            c.startService(intent);
        } else {
            c.stopService(intent);
        }
    }
}
