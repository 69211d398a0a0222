package unnamed;

import android.content.Context;

/** The A/B test values the report SDK stores per app key. */
public class ABTestPrefs {

    public static String getString(Context context, String appKey, String key, String def) {
        // ABTestCore writes these through PrefsStore2, so they are read from the same file.
        return PrefsStore2.getString(context, appKey, key, def);
    }
}
