package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qihoo.expressbrowser.BrowserApplication;

import java.lang.ref.WeakReference;

/**
 * Follows the activities of the browser process: keeps the application's current activity and
 * the globals in AppContext and AppState pointing at the live ones.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final BrowserApplication application;

    public ActivityTracker(BrowserApplication application) {
        this.application = application;
        AppContext.setContext(application);
    }

    private void track(Activity activity) {
        application.mCurrentActivity = new WeakReference<Activity>(activity);
        AppContext.onActivityChanged(activity, false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        track(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        track(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (application.getCurrentActivity() == activity) {
            application.mCurrentActivity = null;
        }
        AppContext.onActivityChanged(activity, true);
    }
}
