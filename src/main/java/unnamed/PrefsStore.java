/*
 * Wraps named SharedPreferences obtained through MultiprocessSharedPreferences: getInstance hands
 * out one cached store per name, and the instance methods forward to static raw helpers with the
 * full preferences name, a fixed prefix plus that name. Writes pick the typed editor call from the
 * value's runtime type and commit synchronously; string and long reads return the caller's default
 * when access throws, after reporting the error.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.qihoo.sdk.report.common.MultiprocessSharedPreferences;

import java.util.HashMap;

public class PrefsStore {
    protected static SharedPreferences getPrefs(Context context, String prefsName) {
        // Mode 0x0004 is requested from API level 11 on; older levels use private mode.
        if (Build.VERSION.SDK_INT >= 11) {
            // 0x0004: Context.MODE_MULTI_PROCESS
            return MultiprocessSharedPreferences.getSharedPreferences(context, prefsName, 0x0004);
        } else {
            return MultiprocessSharedPreferences.getSharedPreferences(context, prefsName, Context.MODE_PRIVATE);
        }
    }

    private static HashMap<String, PrefsStore> instances = new HashMap<String, PrefsStore>();
    private final String prefsName;

    private PrefsStore(String prefsName) {
        // Because of this prefix, getInstance("common") and a static raw helper called with
        // "common" reach different preferences.
        this.prefsName = "QH_SDK_UserData" + prefsName;
    }

    /**
     * Both the method and the inner block lock the class, so concurrent first calls for one name
     * end with a single stored instance.
     */
    public static synchronized PrefsStore getInstance(String prefsName) {
        PrefsStore instance;
        if (instances.containsKey(prefsName)) {
            instance = instances.get(prefsName);
        } else {
            synchronized (PrefsStore.class) {
                instance = new PrefsStore(prefsName);
                if (instances.containsKey(prefsName)) {
                    instance = instances.get(prefsName);
                } else {
                    instances.put(prefsName, instance);
                }
            }
        }
        return instance;
    }

    public void putValue(Context c, String key, Object value) {
        putRaw(prefsName, c, key, value);
    }

    public static void putRaw(String prefsName, Context c, String key, Object value) {
        try {
            SharedPreferences prefs = getPrefs(c, prefsName);
            SharedPreferences.Editor editor = prefs.edit();
            if (value == null) {
                // On the platform a null string value removes the key.
                editor.putString(key, null);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                // Other types are stored as their toString text and must be read back with
                // getString.
                editor.putString(key, value.toString());
            }
            // commit writes synchronously, so the caller waits for the disk write.
            editor.commit();
        } catch (Throwable ex) {
            // Write failures are reported and logged rather than thrown, so callers get no sign
            // that a value was not saved.
            CrashHandler2.reportError(c, CommonUtil.getStackTraceString(ex), "dcsdk", 3);
            CommonUtil.logError("SPUtils", "", ex);
        }
    }

    public String getString(Context c, String key, String def) {
        return getRawString(prefsName, c, key, def);
    }

    public static String getRawString(String prefsName, Context c, String key, String def) {
        String value = def;
        try {
            value = getPrefs(c, prefsName).getString(key, def);
        } catch (Throwable ex) {
            CrashHandler2.reportError(c, CommonUtil.getStackTraceString(ex), "dcsdk", 3);
        }
        return value;
    }

    public long getLong(Context c, String key, long def) {
        return getRawLong(prefsName, c, key, def);
    }

    public static long getRawLong(String prefsName, Context c, String key, long def) {
        long value = def;
        try {
            // The platform's getLong also throws when the key holds a non-long value; that case
            // lands here and returns def.
            value = getPrefs(c, prefsName).getLong(key, def);
        } catch (Throwable ex) {
            CrashHandler2.reportError(c, CommonUtil.getStackTraceString(ex), "dcsdk", 3);
        }
        return value;
    }

    public void remove(Context c, String key) {
        removeRaw(prefsName, c, key);
    }

    public static void removeRaw(String prefsName, Context c, String key) {
        SharedPreferences prefs = getPrefs(c, prefsName);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

}
