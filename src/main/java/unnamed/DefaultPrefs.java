/*
 * Reads and writes boolean settings in the news_sdk_default preference store by passing each call
 * to PrefsHelper with that store name.
 */
package unnamed;

import android.content.Context;

public class DefaultPrefs {
    public static void putDefaultBoolean(Context context, String key, boolean value) {
        PrefsHelper.putBoolean(context, key, value, "news_sdk_default");
    }

    public static boolean getDefaultBoolean(Context context, String key, boolean defaultValue) {
        return PrefsHelper.getBoolean(context, key, defaultValue, "news_sdk_default");
    }
}
