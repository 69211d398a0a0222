package unnamed;

import android.app.Activity;

/**
 * Per-activity listeners hear each event before the global ones.
 */
public interface ActivityStateListener {
    /**
     * Called when activity's state changes.
     * 
     * @param activity which state changes.
     * @param newState 1 created, 2 started, 3 resumed, 4 paused, 5 stopped or 6 destroyed.
     */
    void onStateChanged(Activity activity, int newState);
}
