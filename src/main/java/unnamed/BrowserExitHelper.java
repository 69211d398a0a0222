package unnamed;

import com.qihoo.expressbrowser.BrowserActivity;

/** Leaves the browser after the exit dialogs; see BrowserUtils.exitBrowser. */
public class BrowserExitHelper {

    public static void exit(BrowserActivity activity) {
        BrowserUtils.exitBrowser(activity);
    }
}
