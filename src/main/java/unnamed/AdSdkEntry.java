/*
 * Static entry points that pass page lifecycle, back-press and focus events to PageLifecycle
 * listeners held through weak references, and that start an ad pull once its inputs pass checks.
 * Each dispatcher reads the list from AdStateListenerRegistry and skips null references and
 * listeners that have already been collected. A null list means no listener is called.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdSdkEntry {
    public static void init(Context context) {
    }

    /**
     * Only event codes 3, 4 and 6 map to onResume, onPause and onDestroy, so any other code
     * reaches no listener.
     */
    public static void dispatchLifecycleEvent(int event) {
        ArrayList<WeakReference<PageLifecycle>> listeners = AdStateListenerRegistry.getListeners();
        if (listeners != null) {
            for (WeakReference<PageLifecycle> weakRef : listeners) {
                if (weakRef != null) {
                    PageLifecycle listener = weakRef.get();
                    if (listener != null) {
                        if (event == 3) {
                            listener.onResume();
                        }
                        if (event == 4) {
                            listener.onPause();
                        }
                        if (event == 6) {
                            listener.onDestroy();
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops at the first listener whose onBackPressed returns true and reports true, so later
     * listeners are not asked. Returns false when no listener consumes the event or the list is
     * null.
     */
    public static boolean dispatchBackPressed() {
        ArrayList<WeakReference<PageLifecycle>> listeners = AdStateListenerRegistry.getListeners();
        if (listeners != null) {
            for (WeakReference<PageLifecycle> weakRef : listeners) {
                if (weakRef != null) {
                    PageLifecycle listener = weakRef.get();
                    if (listener != null && listener.onBackPressed()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void dispatchFocusChanged(boolean hasFocus) {
        ArrayList<WeakReference<PageLifecycle>> listeners = AdStateListenerRegistry.getListeners();
        if (listeners != null) {
            for (WeakReference<PageLifecycle> weakRef : listeners) {
                if (weakRef != null) {
                    PageLifecycle listener = weakRef.get();
                    if (listener != null) {
                        listener.onFocus(hasFocus);
                    }
                }
            }
        }
    }

    /**
     * With a null listener nothing happens. Null or empty spaces, null args or ads turned off all
     * call onResponse(null) at once on the calling thread. Only valid input with ads enabled goes
     * to AdPullManager.
     */
    public static void startPullAdData(Context context, List<AdSpaceConfig> spaces, HashMap<String, Object> args, AdResponseListener2 listener) {
        AdLog.printError("NewsAdManager", "startPullAdData:" + spaces);
        if (listener != null) {
            if (spaces == null || spaces.size() <= 0 || args == null) {
                listener.onResponse(null);
            } else if (!DeviceInfo.isAdEnabled()) {
                listener.onResponse(null);
            } else {
                AdPullManager.getInstance().pullAdDataWithParams(context, spaces, args, listener);
            }
        }
    }
}
