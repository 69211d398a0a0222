/*
 * Reads and writes preference values across processes by calling a ContentProvider through
 * ContentResolver.call, at the authority that MultiprocessSharedPreferences supplies. Each remote
 * call packs the file name, with the app key appended, and either a key with its default or a
 * value map into a Bundle. The result is read from the K_RETURN_VALUE entry of the reply Bundle.
 * commitMap instead writes straight to this process's CachePrefs, without the provider.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.qihoo.sdk.report.common.MultiprocessSharedPreferences;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("CommitPrefEdits")
public class MultiprocessPrefs {
    /**
     * 写处理
     */
    public static boolean putValue(Context context, String spFileName, String key, Object value) {
        // A single value is sent as a one-entry map through the bulk path.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(key, value);
        return MultiprocessPrefs.putAllValues(context, spFileName, map);
    }

    /**
     * 写处理
     */
    public static boolean putAllValues(Context context, String spFileName, HashMap<String, Object> map) {
        boolean success = false;
        try {
            // The app key suffix gives each app key its own file name; for example, "cfg" with key
            // "abc" becomes "cfgabc".
            spFileName = spFileName + CommonUtil.getAppKey(context);
            Bundle args = new Bundle();
            args.putString("K_SP_FILE_NAME", spFileName);
            args.putSerializable("K_SP_VALUE", map);

            Bundle bundle = context.getContentResolver().call(MultiprocessSharedPreferences.getAuthorityUri(context), "SP_PUT_M", null, args);
            // Any failure, including a null reply Bundle, leaves success false.
            success = bundle.getBoolean("K_RETURN_VALUE", false);
        } catch (Exception ignored) {
        }
        return success;
    }

    /**
     * 读处理
     */
    public static String getString(Context context, String spFileName, String key, String defValue) {
        String value = defValue;
        try {
            spFileName = spFileName + CommonUtil.getAppKey(context);
            Bundle args = new Bundle();
            args.putString("K_SP_FILE_NAME", spFileName);
            args.putString("K_SP_KEY", key);
            args.putString("K_DEF_VALUE", defValue);
            // The type tag tells the provider which kind of value to read; getLong sends a
            // different tag.
            args.putInt("K_SP_VALUE_TYPE", 1);

            Bundle bundle = context.getContentResolver().call(MultiprocessSharedPreferences.getAuthorityUri(context), "SP_GET_M", null, args);
            // defValue comes back when the reply lacks the key, and value keeps defValue on any
            // exception.
            value = bundle.getString("K_RETURN_VALUE", defValue);
        } catch (Exception ignored) {
        }
        return value;
    }

    public static long getLong(Context context, String spFileName, String key, long defValue) {
        long value = defValue;
        try {
            spFileName = spFileName + CommonUtil.getAppKey(context);
            Bundle args = new Bundle();
            args.putString("K_SP_FILE_NAME", spFileName);
            args.putString("K_SP_KEY", key);
            args.putLong("K_DEF_VALUE", defValue);
            args.putInt("K_SP_VALUE_TYPE", 2);

            Bundle bundle = context.getContentResolver().call(MultiprocessSharedPreferences.getAuthorityUri(context), "SP_GET_M", null, args);
            value = bundle.getLong("K_RETURN_VALUE", defValue);
        } catch (Exception ignored) {
        }
        return value;
    }

    /**
     * 在非UI现场调用
     */
    public static boolean commitMap(Context context, String spName, Map<String, Object> editor) {
        // No app key suffix is added here, unlike in the remote methods; edit() waits until
        // CachePrefs has finished loading its file.
        SharedPreferences sp = CachePrefs.getInstance(context, spName);
        SharedPreferences.Editor spEditor = sp.edit();
        for (Map.Entry<String, Object> entry : editor.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // A null value is stored through putString with null, and a type without its own put
            // method is stored as its toString text.
            if (value == null) {
                spEditor.putString(key, null);
            } else if (value instanceof String) {
                spEditor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                spEditor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                spEditor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                spEditor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                spEditor.putLong(key, (Long) value);
            } else {
                spEditor.putString(key, value.toString());
            }
        }
        return spEditor.commit();
    }
}
