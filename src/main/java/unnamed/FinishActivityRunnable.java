/*
 * Closes the Activity passed as context without an exit animation. WebViewDownloader posts it 300
 * ms after a NewsWebView cannot go back, and the cast fails if context is not an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

class FinishActivityRunnable implements Runnable {

    final WebViewDownloader owner;

    final Context context;

    FinishActivityRunnable(WebViewDownloader owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(0, 0);
    }
};
