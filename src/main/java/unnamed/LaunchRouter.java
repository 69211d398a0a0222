package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.expressbrowser.BrowserActivity;

/**
 * Passes what the app was launched with (a URL to view, a search, a shortcut) on to the browser.
 */
public class LaunchRouter {

    /** A launch that carries data or a non-launcher action is forwarded to BrowserActivity. */
    public static void handleIntent(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        boolean fromLauncher = Intent.ACTION_MAIN.equals(intent.getAction()) && intent.getData() == null;
        if (fromLauncher) {
            return;
        }
        Intent forward = new Intent(intent);
        forward.setClass(activity, BrowserActivity.class);
        activity.startActivity(forward);
    }
}
