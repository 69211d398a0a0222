package unnamed;

import android.content.Context;

/** The A/B test values the report SDK stores per app key. */
public class ABTestPrefs {

    public static String getString(Context context, String appKey, String key, String def) {
        return PrefsStore.getInstance(appKey).getString2(context, key, def);
    }
}
