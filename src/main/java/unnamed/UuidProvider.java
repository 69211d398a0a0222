package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** A random id of this install, made once and kept in the preferences. */
public class UuidProvider {
    private static final String PREFS = "newssdk_uuid";
    private static final String KEY = "uuid";

    public static synchronized String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, uuid).apply();
        }
        return uuid;
    }
}
