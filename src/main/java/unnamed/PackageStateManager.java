package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether 360 Mobile Safe has been installed, as the package receiver sees it.
 */
public class PackageStateManager {

    private static final String PREFS = "package_state";
    private static final String KEY_INSTALLED = "mobilesafe_installed";

    private static PackageStateManager instance;

    private final SharedPreferences prefs;

    private PackageStateManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PackageStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new PackageStateManager(context);
        }
        return instance;
    }

    public void setInstalled(boolean installed) {
        prefs.edit().putBoolean(KEY_INSTALLED, installed).apply();
    }

    public void reset() {
        prefs.edit().clear().apply();
    }
}
