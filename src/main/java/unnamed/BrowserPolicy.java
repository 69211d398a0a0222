package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Determines browser's state according to Activity's state.
 */
public class BrowserPolicy {
    private BrowserPolicy() {
    }

    /**
     * An activity has a holder only between its events 1 and 6.
     */
    private static final Map<Activity, ActivityStateHolder> activityStates =
            new ConcurrentHashMap<Activity, ActivityStateHolder>();
    private static final SafeList<ActivityStateListener> listeners = new SafeList<ActivityStateListener>();
    private static Activity currentActivity;
    private static Object lock = new Object();
    /**
     * Cached aggregate from computeState. null means recompute on the next getState.
     */
    private static Integer state;

    private static final SafeList<AppStateListener> stateListeners = new SafeList<AppStateListener>();

    /**
     * Register listener
     * 
     * @param application
     */
    public static void register(Application application) {
        // Without this call no lifecycle events reach onActivityEvent.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    /**
     * Applies the policy to the application: starts tracking activity states.
     */
    public static void apply(Context context) {
        register((Application) context.getApplicationContext());
    }

    /**
     * Activity states: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed.
     */
    static void onActivityEvent(Activity activity, int activityState) {
        if (activity == null) {
            throw new IllegalArgumentException("null activity is not supported");
        }

        // currentActivity follows created, started and resumed. Pause and stop move it only when
        // it is null.
        if (currentActivity == null || activityState == 1 || activityState == 3
                || activityState == 2) {
            currentActivity = activity;
        }

        // Read before any change, so it holds the aggregate from before this event.
        int oldState = getState();
        if (activityState == 1) {
            assert !activityStates.containsKey(activity);
            activityStates.put(activity, new ActivityStateHolder());
        }
        synchronized (lock) {
            state = null;
        }
        // The activity must have had event 1 here first, or holder is null.
        ActivityStateHolder holder = activityStates.get(activity);
        holder.setState(activityState);

        // The removed holder's own listeners still get the destroy event below.
        if (activityState == 6) {
            activityStates.remove(activity);
            if (activity == currentActivity) {
                currentActivity = null;
            }
        }

        for (ActivityStateListener listener : holder.getListeners()) {
            listener.onStateChanged(activity, activityState);
        }

        for (ActivityStateListener listener : listeners) {
            listener.onStateChanged(activity, activityState);
        }

        int newState = getState();
        // App listeners hear only real aggregate changes.
        if (newState != oldState) {
            for (AppStateListener listener : stateListeners) {
                listener.onAggregateStateChanged(newState);
            }
        }
    }

    /**
     * Get the browsers state
     * 
     */
    public static int getState() {
        synchronized (lock) {
            if (state == null) {
                state = computeState();
            }
            return state;
        }
    }

    /**
     * Whether some activity is running or paused.
     */
    public static boolean isForeground() {
        int state = getState();
        // True when running or paused.
        return state == 1 || state == 2;
    }

    /**
     * After a crash the browser is started again only if an activity of it was running.
     */
    public static boolean shouldRestartBrowser() {
        return getState() == 1;
    }

    /**
     * Add an activity state listener.
     */
    public static void addActivityListener(ActivityStateListener listener) {
        listeners.add(listener);
    }

    /**
     * Computes the current Activity state.
     * 
     * @return 1 if some activity is running, 2 if some are paused, 3 if some are stopped,
     *         else 4
     */
    private static int computeState() {
        boolean hasPausedActivities = false;
        boolean hasStoppedActivities = false;
        for (ActivityStateHolder holder : activityStates.values()) {
            int state = holder.getState();
            // Created, started or resumed counts as running and ends the scan. Example: one paused
            // plus one stopped gives 2.
            if (state != 4 && state != 5 && state != 6) {
                return 1;
            }
            if (state == 4) {
                hasPausedActivities = true;
            } else if (state == 5) {
                hasStoppedActivities = true;
            }
        }
        if (hasPausedActivities) {
            return 2;
        }
        if (hasStoppedActivities) {
            return 3;
        }
        return 4;
    }
}
