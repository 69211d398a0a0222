/*
 * Opens the browser activity on a fixed about page as a search action. It is started from the
 * application context because the scan result close handler posts it after finishing its activity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.qihoo.expressbrowser.BrowserActivity;

class OpenAboutPageTask implements Runnable {
    final ScanResultCloseClickListener parent;

    OpenAboutPageTask(ScanResultCloseClickListener parent) {
        this.parent = parent;
    }

    public void run() {
        Intent intent = new Intent(AppContext.context, BrowserActivity.class);
        intent.setAction("android.intent.action.SEARCH");
        intent.setData(Uri.parse("http://scan.example/about.html"));
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.context.startActivity(intent);
    }
}
