/*
 * Replaces the process-wide typefaces with one loaded from a font file by overwriting Typeface's
 * static fields and system font map through reflection. When no file is used or loading fails, it
 * resets only MONOSPACE to a default. It also converts an older named text-size setting into a
 * numeric percentage once.
 */
package com.qihoo.expressbrowser.util;

import android.graphics.Typeface;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import unnamed.AppSettings;

/**
 * 字体管理类
 *
 */
public class FontUtils {
    private static String getDeviceKey() {
        return Build.MODEL + Build.BRAND + String.valueOf(Build.VERSION.SDK_INT);
    }

    private static Typeface getDefaultTypeface() {
        // Uses defaultFromStyle(NORMAL) instead of DEFAULT only when model, brand and SDK level
        // joined together equal one fixed key, ignoring case.
        if ("1801-A0136025".equalsIgnoreCase(getDeviceKey())) {
            return Typeface.defaultFromStyle(Typeface.NORMAL);
        }
        return Typeface.DEFAULT;
    }

    public static void applyTypeface(String fontPath) {
        // The literal "default" skips loading entirely. A false result from applyFontFile also
        // triggers the reset, which touches only MONOSPACE and leaves SANS_SERIF and SERIF as they
        // were last set.
        if ("default".equals(fontPath) || !applyFontFile(fontPath)) {
            setTypefaceField(null, "MONOSPACE", getDefaultTypeface());
        }
    }

    private static boolean applyFontFile(String fontPath) {
        try {
            Typeface typeface = Typeface.createFromFile(fontPath);
            if (typeface != null) {
                replaceSystemFontMap(typeface);
                setTypefaceField(null, "SANS_SERIF", typeface);
                setTypefaceField(null, "MONOSPACE", typeface);
                setTypefaceField(null, "SERIF", typeface);
                applyOppoFontFields(typeface);
                return true;
            }
        } catch (Exception ignore) {
        }
        // The helpers catch their own exceptions, so only createFromFile can throw out to here. A
        // false result therefore means the file itself was not loaded.
        return false;
    }

    private static void applyOppoFontFields(Typeface typeface) {
        try {
            // If this class is absent, the lookup throws and the whole step is skipped. An
            // exception on any one field also ends the loop.
            Class<?> utilsClass = Class.forName("oppo.content.res.OppoFontUtils");
            Field[] fields = utilsClass.getDeclaredFields();
            for (Field field : fields) {
                if (field.getType() == Typeface.class && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, typeface);
                } else if (field.getType() == Typeface[].class) {
                    field.setAccessible(true);
                    field.set(null, new Typeface[]{typeface});
                }
            }
        } catch (Exception ignore) {
        }
    }

    private static void replaceSystemFontMap(Typeface typeface) {
        try {
            Field field = Typeface.class.getDeclaredField("sSystemFontMap");
            field.setAccessible(true);
            Object value = field.get(null);
            if (value instanceof Map) {
                Map<Object, Object> map = (Map<Object, Object>) value;
                // put only replaces the values of existing keys, so every entry ends up mapping to
                // the new typeface.
                for (Object key : map.keySet()) {
                    map.put(key, typeface);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setTypefaceField(Object instance, String fieldName, Object value) {
        try {
            Field field = Typeface.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(instance, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a stored size name to a percentage (for example, LARGER becomes 130) and then
     * removes the name so the conversion runs once. Unknown names set no number but are still
     * removed.
     */
    public static void applyFontSizePreference() {
        if (AppSettings.getInstance().hasTextSize()) {
            switch (AppSettings.getInstance().getTextSize()) {
                case "SMALLER":
                    AppSettings.getInstance().setTextSizeFloat(80);
                    break;
                case "LARGER":
                    AppSettings.getInstance().setTextSizeFloat(130);
                    break;
                case "LARGEST":
                    AppSettings.getInstance().setTextSizeFloat(160);
                    break;
                default:
                    break;
            }
            AppSettings.getInstance().removeTextSize();
        }
    }
}
