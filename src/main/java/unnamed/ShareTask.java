/*
 * Runs after ShareDelegate's delay and picks an Activity to share from: the given context if it is
 * one, otherwise AppContext.currentActivity. It then posts a ShareSendTask to that activity's UI
 * thread, or logs an error when no activity is available.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

class ShareTask implements Runnable {

    final ShareDelegate outerDelegate;
    final Context context;
    final ShareParams shareParams;

    ShareTask(ShareDelegate outerDelegate, Context context, ShareParams shareParams) {
        this.outerDelegate = outerDelegate;
        this.context = context;
        this.shareParams = shareParams;
    }

    @Override
    public void run() {
        Context ctx = context;
        if (context == null || !(context instanceof Activity)) {
            ctx = AppContext.currentActivity;
        }
        if (ctx != null) {
            ((Activity) ctx).runOnUiThread(new ShareSendTask(this, ctx));
        } else {
            AppLogger.error("ShareDelegate", "#doShare: context is not activity");
        }
    }

}
