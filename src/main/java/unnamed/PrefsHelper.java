/*
 * Reads and writes typed preference values either through a plugin-supplied PreferenceStore2 or
 * through Android SharedPreferences opened in private mode. Every method makes the same choice:
 * the plugin store is used when custom preferences are supported and a plugin config exists, and
 * the named SharedPreferences file is used otherwise. Getters return the default on any exception,
 * while setters do not catch. The IfChanged setters skip writes only on the SharedPreferences
 * path; the plugin store is always written.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PrefsHelper {

    /**
     * apply() updates the in-memory values at once and writes to disk in the background. A
     * following read in this process sees the new value, but a crash may lose it.
     */
    private static void applyEditor(SharedPreferences.Editor editor) {
        editor.apply();
    }

    /**
     * Null-tolerant equality: two nulls are equal, a single null never equals anything, and
     * otherwise equals() decides.
     */
    private static boolean isEqual(Object a, Object b) {
        return a == b || ((a != null && b != null) ? a.equals(b) : false);
    }

    /**
     * Overwrites unconditionally; putStringIfChanged is the variant that skips writing an equal
     * value.
     */
    public static void putString(Context context, String key, String value, String prefsName) {
        // getPluginConfig() is called again below and checked for null a second time before use.
        if (SdkParams.isSupportCustomPref() && SdkParams.getPluginConfig() != null) {
            PreferenceStore2 preferenceStore2 = SdkParams.getPluginConfig();
            if (preferenceStore2 != null) {
                preferenceStore2.putString(context, key, value, prefsName);
            }
        } else {
            // Mode 0 is private mode, so the file is readable only by this app.
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
            // The null checks on the preferences and the editor end the call silently, with no
            // write.
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (edit != null) {
                    edit.putString(key, value);
                    applyEditor(edit);
                    return;
                }
                return;
            }
            return;
        }
    }

    /**
     * Writes only when the key is absent or its stored string differs from value; for example,
     * stored "a" with value "a" skips the write.
     */
    public static void putStringIfChanged(Context context, String key, String value, String prefsName) {
        if (SdkParams.isSupportCustomPref() && SdkParams.getPluginConfig() != null) {
            PreferenceStore2 preferenceStore2 = SdkParams.getPluginConfig();
            if (preferenceStore2 != null) {
                // On the plugin path the value is written unconditionally, without reading the old
                // one.
                preferenceStore2.putString(context, key, value, prefsName);
            }
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
            if (sharedPreferences == null) {
                return;
            }
            boolean needPut = true;
            // The contains() check means an absent key is always written, even when value is null.
            if (sharedPreferences.contains(key)) {
                // A null default is passed, but since contains() held, the stored entry is
                // returned.
                String oldValue = sharedPreferences.getString(key, null);
                if (isEqual(oldValue, value)) {
                    needPut = false;
                }
            }
            if (needPut) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (edit != null) {
                    edit.putString(key, value);
                    applyEditor(edit);
                }
            }
        }
    }


    /**
     * Returns def when the key is missing or any exception occurs, for example when the stored
     * value has another type.
     */
    public static String getString(Context context, String key, String def, String prefsName) {
        String value = def;
        try {
            if (SdkParams.isSupportCustomPref() && SdkParams.getPluginConfig() != null) {
                PreferenceStore2 preferenceStore2 = SdkParams.getPluginConfig();
                if (preferenceStore2 != null) {
                    value = preferenceStore2.getString(context, key, def, prefsName);
                }
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
                if (sharedPreferences != null) {
                    value = sharedPreferences.getString(key, def);
                }
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Same store choice as putString, with no comparison against the stored value.
     */
    public static void putBoolean(Context context, String key, boolean value, String prefsName) {
        if (SdkParams.isSupportCustomPref() && SdkParams.getPluginConfig() != null) {
            PreferenceStore2 preferenceStore2 = SdkParams.getPluginConfig();
            if (preferenceStore2 != null) {
                preferenceStore2.putBoolean(context, key, value, prefsName);
            }
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (edit != null) {
                    edit.putBoolean(key, value);
                    applyEditor(edit);
                    return;
                }
                return;
            }
            return;
        }
    }

    /**
     * Returns def for a missing key or on any exception.
     */
    public static boolean getBoolean(Context context, String key, boolean def, String prefsName) {
        boolean value = def;
        try {
            if (SdkParams.isSupportCustomPref() && SdkParams.getPluginConfig() != null) {
                PreferenceStore2 preferenceStore2 = SdkParams.getPluginConfig();
                if (preferenceStore2 != null) {
                    value = preferenceStore2.getBoolean(context, key, def, prefsName);
                }
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
                if (sharedPreferences != null) {
                    value = sharedPreferences.getBoolean(key, def);
                }
            }
        } catch (Exception e) {
        }
        return value;
    }

    public static void putInt(Context context, String key, int value, String prefsName) {
        // The condition is written as the negation of the usual one, so the SharedPreferences
        // branch comes first, but the store chosen is the same as in the other methods.
        if (!SdkParams.isSupportCustomPref() || SdkParams.getPluginConfig() == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (edit != null) {
                    edit.putInt(key, value);
                    applyEditor(edit);
                    return;
                }
                return;
            }
            return;
        }
        // Reached only when custom preferences are supported and a plugin config exists.
        PreferenceStore2 preferenceStore2 = SdkParams.getPluginConfig();
        if (preferenceStore2 != null) {
            preferenceStore2.putInt(context, key, value, prefsName);
        }
    }

    /**
     * Writes only when the key is absent or holds a different int.
     */
    public static void putIntIfChanged(Context context, String key, int value, String prefsName) {
        if (SdkParams.isSupportCustomPref() && SdkParams.getPluginConfig() != null) {
            PreferenceStore2 preferenceStore2 = SdkParams.getPluginConfig();
            if (preferenceStore2 != null) {
                preferenceStore2.putInt(context, key, value, prefsName);
            }
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
            if (sharedPreferences == null) {
                return;
            }
            boolean needPut = true;
            // Without contains(), an absent key would read as 0, and a value of 0 would then be
            // skipped although it was never stored; with the check, absent keys are always
            // written.
            if (sharedPreferences.contains(key)) {
                // Boxing lets isEqual compare the numbers by value: stored 5 with value 5 skips
                // the write, and stored 5 with value 6 writes.
                needPut = !isEqual(Integer.valueOf(sharedPreferences.getInt(key, 0)), Integer.valueOf(value));
            }
            if (needPut) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // The write goes through apply(), so it is asynchronous like the other setters.
                if (edit != null) {
                    edit.putInt(key, value);
                    applyEditor(edit);
                }
            }
        }
    }

    /**
     * Returns def for a missing key or on any exception, such as a type mismatch.
     */
    public static int getInt(Context context, String key, int def, String prefsName) {
        int i = def;
        try {
            if (SdkParams.isSupportCustomPref() && SdkParams.getPluginConfig() != null) {
                PreferenceStore2 preferenceStore2 = SdkParams.getPluginConfig();
                if (preferenceStore2 != null) {
                    i = preferenceStore2.getInt(context, key, def, prefsName);
                }
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
                if (sharedPreferences != null) {
                    i = sharedPreferences.getInt(key, def);
                }
            }
        } catch (Exception e) {
        }
        return i;
    }

    public static void putLong(Context context, String key, long value, String prefsName) {
        // Same inverted condition as putInt, with the same store choice.
        if (!SdkParams.isSupportCustomPref() || SdkParams.getPluginConfig() == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (edit != null) {
                    edit.putLong(key, value);
                    applyEditor(edit);
                    return;
                }
                return;
            }
            return;
        }
        // Reached only when the plugin store was chosen above.
        PreferenceStore2 preferenceStore2 = SdkParams.getPluginConfig();
        if (preferenceStore2 != null) {
            preferenceStore2.putLong(context, key, value, prefsName);
        }
    }

    /**
     * Writes only when the key is absent or holds a different long; absent keys are always
     * written, so a value of 0 is never skipped.
     */
    public static void putLongIfChanged(Context context, String key, long value, String prefsName) {
        if (SdkParams.isSupportCustomPref() && SdkParams.getPluginConfig() != null) {
            PreferenceStore2 preferenceStore2 = SdkParams.getPluginConfig();
            if (preferenceStore2 != null) {
                preferenceStore2.putLong(context, key, value, prefsName);
            }
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
            if (sharedPreferences == null) {
                return;
            }
            boolean needPut = true;
            if (sharedPreferences.contains(key)) {
                // Long boxing compares by value; for example, stored 100 with value 100 skips the
                // write.
                needPut = !isEqual(Long.valueOf(sharedPreferences.getLong(key, 0)), Long.valueOf(value));
            }
            if (needPut) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (edit != null) {
                    edit.putLong(key, value);
                    applyEditor(edit);
                }
            }
        }
    }

    /**
     * Returns def for a missing key or on any exception.
     */
    public static long getLong(Context context, String key, long def, String prefsName) {
        long l = def;
        try {
            if (SdkParams.isSupportCustomPref() && SdkParams.getPluginConfig() != null) {
                PreferenceStore2 preferenceStore2 = SdkParams.getPluginConfig();
                if (preferenceStore2 != null) {
                    l = preferenceStore2.getLong(context, key, def, prefsName);
                }
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
                if (sharedPreferences != null) {
                    l = sharedPreferences.getLong(key, def);
                }
            }
        } catch (Exception e) {
        }
        return l;
    }

    /**
     * Returns def for a missing key or on any exception.
     */
    public static float getFloat(Context context, String key, float def, String prefsName) {
        float f = def;
        try {
            if (SdkParams.isSupportCustomPref() && SdkParams.getPluginConfig() != null) {
                PreferenceStore2 preferenceStore2 = SdkParams.getPluginConfig();
                if (preferenceStore2 != null) {
                    f = preferenceStore2.getFloat(context, key, def, prefsName);
                }
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
                if (sharedPreferences != null) {
                    f = sharedPreferences.getFloat(key, def);
                }
            }
        } catch (Exception e) {
        }
        return f;
    }

    /**
     * Returns the key names of one preferences file as an array, or null when the
     * SharedPreferences or its map is null or the plugin store yields null.
     */
    public static String[] getAllKeys(Context context, String prefsName) {
        if (!SdkParams.isSupportCustomPref() || SdkParams.getPluginConfig() == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
            if (sharedPreferences != null) {
                Map<String, ?> valueMap = sharedPreferences.getAll();
                if (valueMap != null) {
                    Set<String> keySet = valueMap.keySet();
                    if (keySet != null) {
                        // The array is sized from the key set and filled in iterator order, which
                        // SharedPreferences does not define; an empty file gives a zero-length
                        // array.
                        String[] res = new String[keySet.size()];
                        int i = 0;
                        Iterator<String> it = keySet.iterator();
                        while (it.hasNext()) {
                            res[i] = it.next();
                            i++;
                        }
                        return res;
                    }
                }
                return null;
            }
            return null;
        }
        // The plugin store's own array is returned as is.
        PreferenceStore2 preferenceStore2 = SdkParams.getPluginConfig();
        if (preferenceStore2 != null) {
            return preferenceStore2.getAllKeys(context, prefsName);
        }
        return null;
    }

    /**
     * Removing an absent key has no effect on the SharedPreferences path.
     */
    public static void remove(Context context, String key, String prefsName) {
        if (SdkParams.isSupportCustomPref() && SdkParams.getPluginConfig() != null) {
            PreferenceStore2 preferenceStore2 = SdkParams.getPluginConfig();
            if (preferenceStore2 != null) {
                preferenceStore2.removeKey(context, key, prefsName);
            }
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (edit != null) {
                    edit.remove(key);
                    applyEditor(edit);
                    return;
                }
                return;
            }
            return;
        }
    }
}
