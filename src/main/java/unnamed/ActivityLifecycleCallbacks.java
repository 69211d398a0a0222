/*
 * Reports activity resumes and pauses to the backend when ABTestClient.init runs with autoManage.
 * A resume first consumes the skipNextResume flag set by onNewIntent; otherwise it reports the
 * intent's data together with the display metrics, and a pause calls refresh.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

final class ActivityLifecycleCallbacks extends LifecycleCallbacksBase {
    final Context context;
    final ABTestApi delegate;

    ActivityLifecycleCallbacks(Context context, ABTestApi delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Skips exactly one resume after onNewIntent, then clears the flag so the next resume
        // reports again.
        if (ABTestClient.skipNextResume) {
            ABTestClient.skipNextResume = false;
        } else {
            try {
                ScreenInfo info = new ScreenInfo();
                info.readDisplayMetrics(activity);
                info.data = activity.getIntent().getDataString();
                // A resume without intent data reports nothing, even though the metrics were
                // already read.
                if (info.data != null) {
                    CallbackLink.parse(info.data)
                            .notifyResume(context, info.toBundle());
                }
            } catch (Throwable e) {
                ABTestLog.error("onActivityResumed", e);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            // For the proxy backend this queues a PauseRemoteTask; ABTestDelegate's refresh does
            // nothing.
            delegate.refresh();
        } catch (Throwable e) {
            ABTestLog.error("onActivityPaused", e);
        }
    }


}
