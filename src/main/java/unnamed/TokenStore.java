package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The news SDK's access token, kept in preferences as the data object of the token reply:
 * access_token, expires_in (seconds) and create_ts (seconds, stamped when it was fetched).
 */
public class TokenStore {
    private static final String PREFS = "newssdk_token";
    private static final String KEY = "token_data";

    public String accessToken;
    public long expiresIn;
    public long createTime;

    /** The stored token, or null when none is stored. */
    public static TokenStore load() {
        Context context = SdkParams.getContext();
        if (context == null) {
            return null;
        }
        String text = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            TokenStore store = new TokenStore();
            store.accessToken = json.optString("access_token");
            store.expiresIn = json.optLong("expires_in");
            store.createTime = json.optLong("create_ts");
            return store;
        } catch (Exception e) {
            return null;
        }
    }

    public static void save(String data) {
        Context context = SdkParams.getContext();
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, data).apply();
        }
    }
}
