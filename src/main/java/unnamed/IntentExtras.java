package unnamed;

import android.content.Intent;

/**
 * Reads extras of intents from other apps, whose bundles may fail to unparcel.
 */
public class IntentExtras {

    /** The string extra, or null when it is absent or the extras cannot be read. */
    public static String getStringExtra(Intent intent, String name) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getStringExtra(name);
        } catch (Exception e) {
            return null;
        }
    }
}
