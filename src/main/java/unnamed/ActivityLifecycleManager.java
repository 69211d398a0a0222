/*
 * Fans Activity lifecycle events out to callbacks registered per Activity. Callbacks sit in a
 * static map keyed by the Activity's hashCode(). Each dispatch method looks up that list, copies
 * it, and calls the matching method on every non-null entry. The singleton registers itself with
 * ActivityStackManager as a Resettable, so destroyAll() there reaches reset(). reset() empties
 * every list and the map and drops the instance, so the next getInstance() builds a fresh manager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ActivityLifecycleManager implements Resettable{
    private ActivityLifecycleManager() {
        // Assigning the static map here means every new instance, including one built after
        // reset(), starts with an empty registry.
        listenersByContext = new Hashtable<>();
        // Registering here puts this manager in the reset sweep run by
        // ActivityStackManager.destroyAll().
        ActivityStackManager.getInstance().addLifecycleListener(this);
    }

    private static ActivityLifecycleManager instance;

    /**
     * Builds the manager on first call, and again after reset() has cleared instance.
     */
    public static ActivityLifecycleManager getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleManager();
        }
        return instance;
    }

    /**
     * Keys are hashCode() values rather than the contexts themselves, so lookups match any object
     * reporting the same hash. Each list holds a given callback at most once.
     */
    private static Map<Integer, List<ActivityCallbacks>> listenersByContext;

    //context activity用于区分不同的Activity，及Fragment所在的activity
    public void addListener(Context context, ActivityCallbacks callbacks) {
        // Only Activity contexts can register. A null or non-Activity context, or null callbacks,
        // is ignored without error. removeListener and the dispatch methods do not repeat the
        // Activity check.
        if (context == null || !(context instanceof Activity) || callbacks == null) {
            return;
        }
        List<ActivityCallbacks> listeners = listenersByContext.get(context.hashCode());
        if (listeners == null) {
            listeners = new ArrayList<>();
            listenersByContext.put(context.hashCode(), listeners);
        }
        // contains() uses equals(), so registering an equal callback again is skipped and it
        // receives each event once per Activity.
        if (!listeners.contains(callbacks)) {
            listeners.add(callbacks);
        }

    }

    public void removeListener(Context context, ActivityCallbacks callbacks) {
        if (context == null || callbacks == null) {
            return;
        }
        // A list emptied this way stays in the map until removeAllListeners or reset() removes it.
        List<ActivityCallbacks> listeners = listenersByContext.get(context.hashCode());
        if (listeners != null) {
            listeners.remove(callbacks);
        }
    }

    public void removeAllListeners(Context context) {
        if (context == null) return;
        // Removes the map entry and also clears the list, so no later dispatch for this Activity
        // finds any callback.
        List<ActivityCallbacks> listeners = listenersByContext.remove(context.hashCode());
        if (listeners != null) {
            listeners.clear();
        }
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
        if (context == null) {
            return;
        }

        List<ActivityCallbacks> listeners = listenersByContext.get(context.hashCode());
        if (listeners == null || listeners.size() == 0) return;
        // Iterating a copy lets a callback add or remove listeners during dispatch without a
        // ConcurrentModificationException. Such changes apply from the next event.
        ArrayList<ActivityCallbacks> clone = new ArrayList<>(listeners);
        for (int i = 0; i < clone.size(); i++) {
            // addListener rejects null callbacks, so this check only guards the copied list.
            if (clone.get(i) != null)
                clone.get(i).onConfigurationChanged(newConfig);
        }
    }

    public void onRequestPermissionsResult(Context context, int requestCode,
                                           String permissions[], int[] grantResults) {
        if (context == null) {
            return;
        }

        // Same copy-then-dispatch pattern, passing the request code and both arrays through
        // unchanged.
        List<ActivityCallbacks> listeners = listenersByContext.get(context.hashCode());
        if (listeners == null || listeners.size() == 0) return;
        ArrayList<ActivityCallbacks> clone = new ArrayList<>(listeners);
        for (int i = 0; i < clone.size(); i++) {
            if (clone.get(i) != null)
                clone.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (context == null) {
            return;
        }
        // Same copy-then-dispatch pattern; a null data Intent is forwarded as is.
        List<ActivityCallbacks> listeners = listenersByContext.get(context.hashCode());
        if (listeners == null || listeners.size() == 0) return;
        ArrayList<ActivityCallbacks> clone = new ArrayList<>(listeners);
        for (int i = 0; i < clone.size(); i++) {
            if (clone.get(i) != null)
                clone.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPause(Context context) {
        if (context == null) return;
        List<ActivityCallbacks> listeners = listenersByContext.get(context.hashCode());
        if (listeners == null || listeners.size() == 0) return;
        ArrayList<ActivityCallbacks> clone = new ArrayList<>(listeners);
        for (int i = 0; i < clone.size(); i++) {
            if (clone.get(i) != null)
                clone.get(i).onPause();
        }
    }

    public void onResume(Context context) {
        if (context == null) return;
        List<ActivityCallbacks> listeners = listenersByContext.get(context.hashCode());
        if (listeners == null || listeners.size() == 0) return;
        ArrayList<ActivityCallbacks> clone = new ArrayList<>(listeners);
        for (int i = 0; i < clone.size(); i++) {
            if (clone.get(i) != null)
                clone.get(i).onResume();
        }
    }

    public void onStop(Context context) {
        if (context == null) return;
        List<ActivityCallbacks> listeners = listenersByContext.get(context.hashCode());
        if (listeners == null || listeners.size() == 0) return;
        ArrayList<ActivityCallbacks> clone = new ArrayList<>(listeners);
        for (int i = 0; i < clone.size(); i++) {
            if (clone.get(i) != null)
                clone.get(i).onDestroy();
        }
    }

	@Override
	public void reset() {
		// Each list is cleared before the map itself, so the list objects are emptied as well as
		// their keys.
		for (Map.Entry<Integer, List<ActivityCallbacks>> lisesByContext : listenersByContext.entrySet()) {
			lisesByContext.getValue().clear();
		}
		listenersByContext.clear();
		// Nulling instance lets getInstance() build a new manager, whose constructor registers
		// again with the current ActivityStackManager.
		instance = null;
	}

}
