/*
 * Keeps an ordered list of live Activities and a list of Resettable components that are torn down
 * together. Activities are added once by pushActivity and removed by popActivity. destroyAll()
 * resets each registered component, clears both lists and drops the singleton, so the next
 * getInstance() starts empty.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityStackManager {

    private ArrayList<Activity> activities = null;
    private ArrayList<Resettable> lifecycleListeners = new ArrayList<>();

    private ActivityStackManager() {
        activities = new ArrayList<>();
    }

    private volatile static ActivityStackManager instance;

    /**
     * Double-checked locking on the volatile field builds a single instance even when first calls
     * race.
     */
    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    public final void addLifecycleListener(Resettable listener) {
        if (listener != null && !lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    public final void removeLifecycleListener(Resettable listener) {
        if (listener != null && lifecycleListeners.contains(listener)) {
            lifecycleListeners.remove(listener);
        }
    }

	/**
	 * push activity
	 *
	 * @param activity activity
	 */
	public void pushActivity(Activity activity) {
		if (activities != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * pop activity
	 *
	 * @param activity activity
	 */
	public void popActivity(Activity activity) {
		if (activities != null) {
			// lastIndexOf removes the latest occurrence; an Activity not in the list is ignored.
			int tmpIndex = activities.lastIndexOf(activity);
			if (tmpIndex >= 0) {
				activities.remove(tmpIndex);
			}
		}
	}

	public void destroyAll() {
        // Resets run from last registered to first. A Throwable from one is printed so the
        // remaining resets still run.
        for (int i = lifecycleListeners.size() - 1; i >= 0; i--) {
            Resettable ctrler = lifecycleListeners.get(i);
            if (null != ctrler) {
            	AppLogger.info(ActivityStackManager.class.getSimpleName(), "Calling destroy for "+ctrler.getClass().getName());
                try {
                	ctrler.reset();
				} catch (Throwable e) {
					e.printStackTrace();
				}
            }
        }

        activities.clear();
		lifecycleListeners.clear();

		instance = null;
	}
}
