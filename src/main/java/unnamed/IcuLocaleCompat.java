/*
 * Returns a locale's script subtag after filling in its likely subtags, calling libcore.icu.ICU
 * through reflection. A static block looks up the methods once. maximizeAndGetScript then takes
 * the Locale-based path on API 21 and above, and below that applies getScript to the maximized
 * string.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public final class IcuLocaleCompat {

    static {
        // On API 21 and above a lookup failure throws from class initialization, so the first use
        // of this class fails; below 21 failures are only logged.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Class<?> clazz = Class.forName("libcore.icu.ICU");
                addLikelySubtagsMethod = clazz.getMethod("addLikelySubtags", Locale.class);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }

        } else {
            try {
                // API 21 以下的方法
                Class<?> clazz = Class.forName("libcore.icu.ICU");
                if (clazz != null) {
                    getScriptMethod = clazz.getMethod("getScript", String.class);
                    addLikelySubtagsMethod = clazz.getMethod("addLikelySubtags", String.class);
                }
            } catch (Exception e) {
                // Both are cleared so a lookup that found getScript but not addLikelySubtags
                // leaves neither set.
                getScriptMethod = null;
                addLikelySubtagsMethod = null;
                Log.w("ICUCompat", e);
            }
        }
    }

    /**
     * Declared after the static block but without initializers, so the values assigned there are
     * kept.
     */
    private static Method getScriptMethod;
    private static Method addLikelySubtagsMethod;

    public static String maximizeAndGetScript(Locale locale) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                // For example, a Locale of just "en" maximizes to en_Latn_US, giving "Latn".
                return ((Locale) addLikelySubtagsMethod.invoke(null,new Object[] { locale })).getScript();
            } catch (InvocationTargetException e) {
                Log.w("ICUCompat", e);
            } catch (IllegalAccessException e) {
                Log.w("ICUCompat", e);
            }
            // If the reflective call fails, the locale's own script is used, which is empty when
            // none was set.
            return locale.getScript();
        }

        // Without the ICU method this returns locale.toString() unchanged, and getScriptByName
        // then returns null if getScript is missing.
        String localeLikeSubtags = addLikelySubtags(locale);
        if (localeLikeSubtags != null) {
            return getScriptByName(localeLikeSubtags);
        }
        return null;
    }

    private static String getScriptByName(String content) {
        try {
            if (getScriptMethod != null) {
                return (String) getScriptMethod.invoke(null, new Object[]{content});
            }
        } catch (IllegalAccessException e) {
            Log.w("ICUCompat", e);
        } catch (InvocationTargetException e2) {
            Log.w("ICUCompat", e2);
        }
        return null;
    }

    private static String addLikelySubtags(Locale locale) {
        String result = locale.toString();
        try {
            if (addLikelySubtagsMethod != null) {
                return (String) addLikelySubtagsMethod.invoke(null, new Object[]{result});
            }
        } catch (IllegalAccessException e) {
            Log.w("ICUCompat", e);
        } catch (InvocationTargetException e2) {
            Log.w("ICUCompat", e2);
        }
        return result;
    }
}
