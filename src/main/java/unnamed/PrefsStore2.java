/*
 * Reads and writes typed values in a private SharedPreferences file chosen per appKey. The getters
 * pass straight through with the caller's default, while putValue maps the value's Java type onto
 * the matching editor call and saves with apply, so memory is updated at once and disk later.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsStore2 {

  public static String getString(Context context, String appKey, String k, String def) {
    // Reading a key stored as another type throws ClassCastException to the caller, since the
    // getters catch nothing.
    return getPrefs(context, appKey).getString(k, def);
  }

  public static boolean getBoolean(Context context, String appKey, String k, boolean def) {
    return getPrefs(context, appKey).getBoolean(k, def);
  }

  public static long getLong(Context context, String appKey, String k, long def) {
    return getPrefs(context, appKey).getLong(k, def);
  }

  public static float getFloat(Context context, String appKey, String k, float def) {
    return getPrefs(context, appKey).getFloat(k, def);
    }

  /**
   * Integers are widened and stored as longs, so they must be read back with getLong. Other
   * unknown types are stored via toString, and null removes the key.
   */
  public synchronized static void putValue(Context context, String appKey, String k, Object v) {
    try {
      SharedPreferences.Editor editor = getPrefs(context, appKey).edit();
      if (v == null) {
        editor.putString(k, null);
      } else if (v instanceof String) {
        editor.putString(k, (String) v);
      } else if (v instanceof Integer) {
        editor.putLong(k, (long) ((int) ((Integer) v)));
      } else if (v instanceof Boolean) {
        editor.putBoolean(k, (boolean) ((Boolean) v));
      } else if (v instanceof Float) {
        editor.putFloat(k, (float) ((Float) v));
      } else if (v instanceof Long) {
        editor.putLong(k, (long) ((Long) v));
      } else {
        editor.putString(k, v.toString());
      }

      editor.apply();
    } catch (Throwable th) {
      // Errors are logged and swallowed, so a failed write leaves the old value and the caller is
      // not told.
      ABTestLog.error("put", th);
    }
  }

  @SuppressLint("InlinedApi")
  protected static SharedPreferences getPrefs(Context context, String appKey) {
    String sharedPreferenceFile;
    // appKey "k1" maps to file "abtest_base_sp_filename" + "k1"; a null or empty appKey shares the
    // base file.
    if (!TextUtils.isEmpty(appKey)) {
      sharedPreferenceFile = "abtest_base_sp_filename" + appKey;
    } else {
      sharedPreferenceFile = "abtest_base_sp_filename";
    }
    return context.getApplicationContext().getSharedPreferences(sharedPreferenceFile, Context.MODE_PRIVATE);
  }
}
