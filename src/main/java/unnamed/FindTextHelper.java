package unnamed;

import android.app.Activity;

import java.util.WeakHashMap;

/**
 * Remembers, per activity, the last text searched for in the page, so the find dialog opens
 * with it.
 */
public class FindTextHelper {
    private static final WeakHashMap<Activity, String> lastTexts = new WeakHashMap<Activity, String>();
    private static final WeakHashMap<Activity, FindTextCallback> callbacks = new WeakHashMap<Activity, FindTextCallback>();

    /** Sets the callback that the find dialog of this activity reports to. */
    public static void prepare(Activity activity, FindTextCallback callback) {
        callbacks.put(activity, callback);
    }

    public static String getText(Activity activity) {
        String text = lastTexts.get(activity);
        return text == null ? "" : text;
    }

    static void setText(Activity activity, String text) {
        lastTexts.put(activity, text);
    }

    static FindTextCallback getCallback(Activity activity) {
        return callbacks.get(activity);
    }
}
