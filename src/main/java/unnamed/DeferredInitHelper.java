package unnamed;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.component.update.UpdateManager;

/**
 * Start-up work that waits until the browser window is up: the automatic update check, which
 * only prompts when a new version is offered.
 */
public class DeferredInitHelper {

    public static void init(BrowserActivity activity) {
        new UpdateManager(activity, false).startCheck();
    }
}
