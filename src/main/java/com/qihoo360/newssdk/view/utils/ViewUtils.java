/*
 * Screen and window helpers for SDK views. Each of the four size getters computes its value once
 * and keeps it in a static field, using -1 to mean not yet computed, so later calls ignore the
 * passed context and keep returning the first result even after rotation. The status bar helpers
 * toggle the window's fullscreen flags, with variants that do nothing when NotchUtils reports a
 * portrait notch. printParents logs a view's chain of ancestors for debugging.
 */
package com.qihoo360.newssdk.view.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import unnamed.DensityUtil;
import unnamed.NotchUtils;

public class ViewUtils {

    private static int sScreenWidth = -1;
    private static int sScreenHeight = -1;
    private static int sNavigationBarHeight = -1;
    private static int sBrowserAviliableAreaHeight = -1;

    public static int getScreenWidth(Context context) {
        if (sScreenWidth != -1) {
            return sScreenWidth;
        }

        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // Width comes from the default display's getWidth, while height below comes from
        // DisplayMetrics.heightPixels; both are read once and cached.
        sScreenWidth = windowManager.getDefaultDisplay().getWidth();

        return sScreenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (sScreenHeight != -1) {
            return sScreenHeight;
        }

        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        sScreenHeight = outMetrics.heightPixels;

        return sScreenHeight;
    }

    public static int getNavigationBarHeight(Context ctx) {
        if (sNavigationBarHeight != -1) {
            return sNavigationBarHeight;
        }

        Resources resources = ctx.getResources();
        // The platform dimension is looked up by name, and getIdentifier returns 0 when no such
        // resource exists.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        sNavigationBarHeight = resources.getDimensionPixelSize(resourceId);
        return sNavigationBarHeight;
    }

    public static int getBrowserAviliableAreaHeight(Context context) {
        if (sBrowserAviliableAreaHeight != -1) {
            return sBrowserAviliableAreaHeight;
        }

        // Built on the cached screen height, so it inherits that value; it subtracts the pixel
        // size that DensityUtil.dip2px gives for 40.
        sBrowserAviliableAreaHeight = getScreenHeight(context) - DensityUtil.dip2px(context, 40.0F);

        return sBrowserAviliableAreaHeight;
    }

    /**
     * Recurses upward and logs one line per ancestor with its depth. It goes on only while the
     * parent itself has a parent and level is below 20, so the topmost ancestor, whose parent is
     * null, is logged but never cast to View.
     */
    public static void printParents(View v, int level) {
        if (v.getParent() != null) {
            ViewParent parent = v.getParent();
            if (parent != null) {
                Log.e("viewutil", v.getClass().getSimpleName() + "-parent+:" + level + ":" + parent.getClass().getSimpleName() + ":" + parent.toString());
                if (parent.getParent() != null && level < 20) {
                    printParents((View) parent, level + 1);
                }
            }
        }
    }

    public static final void hideStatusBarFitCutout(Activity activity) {
        // Only touches the window when no portrait notch is reported; on notched devices the
        // status bar is left as it is.
        if (!NotchUtils.hasNotchInPortrait(activity)) {
            hideStatusBar(activity.getWindow());
        }
    }

    public static final void showStatusBarFitCutout(Activity activity) {
        if (!NotchUtils.hasNotchInPortrait(activity)) {
            showStatusBar(activity.getWindow());
        }
    }


    public static final void hideStatusBar(Activity activity) {
        hideStatusBar(activity.getWindow());
    }

    public static final void hideStatusBar(Window window) {
        if (window != null) {
            try {
                // Adding FLAG_FULLSCREEN and clearing FLAG_FORCE_NOT_FULLSCREEN together keeps the
                // two opposing flags from being set at once; showStatusBar applies the reverse
                // pair.
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static final void showStatusBar(Activity activity) {
        showStatusBar(activity.getWindow());
    }

    public static final void showStatusBar(Window window) {
        if (window != null) {
            // Failures here are swallowed silently, while hideStatusBar prints the stack trace.
            try {
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } catch (Throwable e) {
            }
        }
    }

    public static boolean isFullScreen(Activity activity) {
        final int flagFullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN; // = 0x00000400
        // True only when the FLAG_FULLSCREEN bit is set in the window attributes; the activity
        // must already have a window.
        return (activity.getWindow().getAttributes().flags & flagFullscreen) == WindowManager.LayoutParams.FLAG_FULLSCREEN;  // = 0x00000400
    }
}
