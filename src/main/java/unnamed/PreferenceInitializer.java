package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

/**
 * Last step of the application's settings start-up: AppConfig and this class write through one
 * pending Editor, and this class applies it.
 */
public class PreferenceInitializer {

    public static void init(Context context, SharedPreferences prefs, SharedPreferences.Editor editor, Resources res) {
        editor.apply();
    }
}
