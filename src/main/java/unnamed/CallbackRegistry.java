/*
 * Static registry from string keys to PositionListener objects held through weak references, so
 * registering doesn't keep a listener alive. findListener returns null for an unknown key or a
 * collected listener, and registering a key again replaces the old entry.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 监听回调的简单工具类
 */
public class CallbackRegistry {

    private static Map<String, WeakReference<PositionListener>> listenerRefs = new HashMap<String, WeakReference<PositionListener>>();

    public static void register(String key, PositionListener listener) {
        listenerRefs.put(key, new WeakReference<PositionListener>(listener));
    }

    public static PositionListener findListener(String key) {
        PositionListener listener = null;
        WeakReference<PositionListener> ref = listenerRefs.get(key);
        if (ref != null) {
            listener = ref.get();
        }
        return listener;
    }

}
