/*
 * Typed get and put calls on named preference files. Every method takes the Context, the key and
 * the file name in prefsName, and getters also take a default value. removeKey deletes a single
 * key, and getAllKeys returns the file's key names as an array.
 */
package unnamed;

import android.content.Context;

public interface PreferenceStore2 {
   boolean getBoolean(Context context, String key, boolean defValue, String prefsName);

   int getInt(Context context, String key, int defValue, String prefsName);

   long getLong(Context context, String key, long defValue, String prefsName);

   String getString(Context context, String key, String defValue, String prefsName);

   float getFloat(Context context, String key, float defValue, String prefsName);

   void putBoolean(Context context, String key, boolean value, String prefsName);

   void putInt(Context context, String key, int value, String prefsName);

   void putLong(Context context, String key, long value, String prefsName);

   void putString(Context context, String key, String value, String prefsName);

   void removeKey(Context context, String key, String prefsName);

   String[] getAllKeys(Context context, String prefsName);
}
