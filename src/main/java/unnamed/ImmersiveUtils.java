/*
 * Adjusts the status bar for immersive layouts by setting the translucent flag, measuring the bar
 * height, and switching the bar's icons between dark and light. Dark mode uses the standard
 * light-status-bar flag on Android M and later. Below M it falls back to MIUI or Meizu window
 * flags reached through reflection. The height is kept in a static field once measured.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ImmersiveUtils {

    /**
     * Cached bar height in pixels; -1 means not measured yet.
     */
    private static int statusBarHeight = -1;

    /**
     * Adds the translucent-status flag by rewriting the window attributes; below KitKat the window
     * is left unchanged.
     */
    public static void setTranslucentFlag(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(params);
        }
    }

    public static int getStatusBarHeight() {
        // Below KitKat the height is reported as 0 and nothing is cached.
        if (!isImmersiveSupported()) {
            return 0;
        }
        if (statusBarHeight != -1) {
            return statusBarHeight;
        }
        int resourceId;
        try {
            // A missing resource gives id 0, and reading that id throws, which lands in the 25 dp
            // fallback.
            resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = Resources.getSystem().getDimensionPixelSize(resourceId);
        } catch (Throwable error) {
            statusBarHeight = dpToPx(25.0f);
        }
        // Also falls back when the system reports a zero size; at density 3.0 the fallback is 75
        // pixels.
        if (statusBarHeight <= 0) {
            statusBarHeight = dpToPx(25.0f);
        }
        return statusBarHeight;
    }

    /**
     * Converts dp to pixels with the system density, rounding to nearest by adding 0.5 before
     * truncation: 25 at density 2.75 is 68.75, plus 0.5 gives 69.
     */
    public static int dpToPx(float pxVal) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxVal * scale + 0.5f);
    }

    public static boolean isImmersiveSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Returns true when the change was applied: on M and later for any non-null window, otherwise
     * whatever the MIUI or Meizu path returns. A null activity or window, or any other vendor
     * below M, gives false.
     */
    public static boolean setStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        getLogger().log("ImmersiveUtils", "#setStatusBarDarkMode : isDarkMode = " + isDarkMode);
        boolean result = false;
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getLogger().log("ImmersiveUtils", "#setStatusBarDarkMode : for Android M isDarkMode = " + isDarkMode);
                    View decor = window.getDecorView();
                    int ui = decor.getSystemUiVisibility();
                    if (isDarkMode) {
                        // setStatusBarColor takes effect only with the translucent flag cleared
                        // and system bar backgrounds drawn, so both flags change before the color
                        // is set.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.TRANSPARENT);
                        // The light-status-bar flag gives dark icons; the layout flags let content
                        // extend under the now transparent bar.
                        ui = ui | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        // Turning dark mode off clears only the icon flag; window flags and layout
                        // flags set earlier stay.
                        ui = ui & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                    decor.setSystemUiVisibility(ui);
                    result = true;
                } else if (DeviceUtil.isMiui()) {
                    result = setMiuiDarkMode(activity, isDarkMode);
                } else if (DeviceUtil.isMeizu()) {
                    result = setMeizuDarkMode(window, isDarkMode);
                }
            }
        }
        return result;
    }

    /**
     * Looks up MIUI's dark-status-bar flag and applies it with setExtraFlags(value, mask): passing
     * the flag as both sets the bit, while passing 0 with the flag as mask clears it. Any
     * reflection failure or a null window gives false.
     */
    public static boolean setMiuiDarkMode(Activity activity, final boolean dark) {
        getLogger().log("ImmersiveUtils", "#MIUISetStatusBarLightMode : isDarkMode = " + dark);
        boolean result = true;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
            } catch (Exception e) {
                result = false;
            }
            // the system UI flags are only touched when the MIUI flag was applied
            if (result) {
                try {
                    // On API 23 and later the decor visibility is also set to a fixed value,
                    // replacing any flags the decor view had.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (dark) {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else {
            result = false;
        }
        getLogger().log("ImmersiveUtils", "#MIUISetStatusBarLightMode : isDarkMode = " + dark + ", result = " + result);
        return result;
    }

    /**
     * Reads the Meizu dark-icon bit and the meizuFlags field of the current layout params through
     * reflection, sets or clears the bit, and writes the params back. On failure it prints the
     * stack trace and returns false.
     */
    private static boolean setMeizuDarkMode(Window window, boolean isDarkMode) {
        getLogger().log("ImmersiveUtils", "#setStatusBarDarkIconForMeizu : isDarkMode = " + isDarkMode);
        boolean result = true;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isDarkMode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited params only reach the window through setAttributes.
                window.setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            result = false;
        }
        getLogger().log("ImmersiveUtils", "#setStatusBarDarkIconForMeizu : isDarkMode = " + isDarkMode + ", result = " + result);
        return result;
    }

    private static Logger getLogger() {
        return Logger.forTag("Immersive");
    }

}
