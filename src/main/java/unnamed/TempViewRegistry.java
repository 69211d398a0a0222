/*
 * Maps AdParams to a weakly held TempViewListener in a static concurrent map, so a listener
 * registered for some params can be found later without the registry keeping it alive.
 * registerView stores the pair and then sweeps out entries whose listener was collected; getView
 * returns null for null params, unknown params or a collected listener.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TempViewRegistry {

    private static TempViewRegistry instance = new TempViewRegistry();
    /**
     * Static, so the instance returned by getInstance and any other share the same entries.
     */
    private static ConcurrentHashMap<AdParams, WeakReference<TempViewListener>> views = new ConcurrentHashMap<AdParams, WeakReference<TempViewListener>>();

    private TempViewRegistry() {
    }

    public static TempViewRegistry getInstance() {
        if (instance == null) {
            synchronized (TempViewRegistry.class) {
                if (instance == null) {
                    instance = new TempViewRegistry();
                }
            }
        }
        return instance;
    }

    public void registerView(AdParams adParams, TempViewListener adContainer) {
        if (adParams != null) {
            if (adContainer != null) {
                // A second registration for the same params replaces the earlier listener.
                views.put(adParams, new WeakReference(adContainer));
                Iterator<Map.Entry<AdParams, WeakReference<TempViewListener>>> it = views.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<AdParams, WeakReference<TempViewListener>> entry = it.next();
                    if (entry.getValue() == null || entry.getValue().get() == null) {
                        it.remove();
                    }
                }
            }
        }
    }

    public TempViewListener getView(AdParams param) {
        if (param == null) {
            return null;
        }
        WeakReference<TempViewListener> weakReference = views.get(param);
        if (weakReference != null && weakReference.get() != null) {
            return weakReference.get();
        }
        return null;
    }
}
