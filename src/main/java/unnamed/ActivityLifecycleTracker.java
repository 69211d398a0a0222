/*
 * Forwards each Android activity lifecycle callback to BrowserPolicy.onActivityEvent as a number:
 * 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed. BrowserPolicy.register
 * installs an instance on the Application, so every activity of the app reports through here, and
 * BrowserPolicy then recomputes its aggregate state.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        BrowserPolicy.onActivityEvent(activity, 1);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BrowserPolicy.onActivityEvent(activity, 6);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        BrowserPolicy.onActivityEvent(activity, 4);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BrowserPolicy.onActivityEvent(activity, 3);
    }

    /**
     * Left empty: saving instance state sends no event and changes no tracked state.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        BrowserPolicy.onActivityEvent(activity, 2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        BrowserPolicy.onActivityEvent(activity, 5);
    }
}
