package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the splash screen, kept in preferences: whether the user has confirmed the first
 * splash (until then it waits for the button), how long a splash image stays (seconds, as text)
 * and where the splash image is stored.
 */
public class SplashConfig {
    private static final String PREFS = "splash_config";
    private static final String KEY_SEEN = "splash_seen";
    private static final String KEY_DELAY = "splash_delay";
    private static final String KEY_IMAGE = "splash_image_path";
    private static final SplashConfig instance = new SplashConfig();

    public static SplashConfig getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The confirm button shows until the user has pressed it once. */
    public boolean isTakeInVisible() {
        return !prefs().getBoolean(KEY_SEEN, false);
    }

    public void markSplashSeen() {
        prefs().edit().putBoolean(KEY_SEEN, true).apply();
    }

    public String getSplashDelayString() {
        return prefs().getString(KEY_DELAY, "3");
    }

    public String getSplashImagePath() {
        return prefs().getString(KEY_IMAGE, null);
    }
}
