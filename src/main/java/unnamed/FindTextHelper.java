package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Remembers, per activity, the last text searched for in the page, so the find dialog opens
 * with it.
 */
public class FindTextHelper {
    private static final WeakHashMap<Activity, String> lastTexts = new WeakHashMap<Activity, String>();
    // Values held weakly: a callback that is the activity or holds it would otherwise keep its key alive.
    private static final WeakHashMap<Activity, WeakReference<FindTextCallback>> callbacks = new WeakHashMap<Activity, WeakReference<FindTextCallback>>();

    /** Sets the callback that the find dialog of this activity reports to. */
    public static void prepare(Activity activity, FindTextCallback callback) {
        callbacks.put(activity, new WeakReference<FindTextCallback>(callback));
    }

    public static String getText(Activity activity) {
        String text = lastTexts.get(activity);
        return text == null ? "" : text;
    }

    static void setText(Activity activity, String text) {
        lastTexts.put(activity, text);
    }

    static FindTextCallback getCallback(Activity activity) {
        WeakReference<FindTextCallback> callback = callbacks.get(activity);
        return callback == null ? null : callback.get();
    }
}
