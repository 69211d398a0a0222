package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar, navigation bar and screen size helpers. On KitKat and later the browser draws
 * behind a translucent status bar (immersive mode).
 */
public class DisplayUtils extends DensityUtil {

    public static boolean isImmersiveSupported() {
        return ImmersiveUtils.isImmersiveSupported();
    }

    public static boolean isImmersiveMode() {
        return isImmersiveSupported();
    }

    public static boolean isStatusBarVisible() {
        return isImmersiveSupported();
    }

    public static boolean hasStatusBar() {
        return isImmersiveSupported();
    }

    public static boolean hasTranslucentStatusBar() {
        return isImmersiveSupported();
    }

    public static boolean isStatusBarTranslucent() {
        return isImmersiveSupported();
    }

    /**
     * The tab background view lies under the translucent status bar.
     */
    public static boolean shouldShowTabBackground() {
        return isImmersiveSupported();
    }

    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Height of the strip above the content: the status bar when the content lies under it.
     */
    public static int getDisplayDimension(Activity activity) {
        return isStatusBarVisible() ? getStatusBarHeight(activity) : 0;
    }

    public static int spToPx(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * darkText: dark status bar icons, for light backgrounds.
     */
    public static void setStatusBarStyle(Activity activity, boolean darkText) {
        ImmersiveUtils.setStatusBarDarkMode(activity, darkText);
    }

    public static void setStatusBarLight(Activity activity, boolean light) {
        ImmersiveUtils.setStatusBarDarkMode(activity, light);
    }

    public static void setStatusBarDark(Activity activity, boolean dark) {
        ImmersiveUtils.setStatusBarDarkMode(activity, dark);
    }

    public static void setImmersive(Activity activity, boolean immersive) {
        Window window = activity.getWindow();
        if (immersive) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setFullscreenStatusBar(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void clearFullscreenStatusBar(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void hideNavigationBar(Activity activity) {
        if (activity != null) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public static void showNavigationBar(Activity activity) {
        if (activity != null) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        }
    }

    /**
     * Applies the fullscreen setting to the status bar again.
     */
    public static void updateSystemBars(Activity activity) {
        if (AppSettings.getInstance().getFullscreenState()) {
            setFullscreenStatusBar(activity);
        } else {
            clearFullscreenStatusBar(activity);
        }
    }

    /**
     * Lays the content out under the status and navigation bars; call before setContentView.
     */
    public static void setFullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setShadowVisible(View view, boolean visible) {
        if (view != null && Build.VERSION.SDK_INT >= 21) {
            view.setElevation(visible ? dipToPx(view.getContext(), 4.0f) : 0);
        }
    }

    /**
     * Popups show their shadow in day mode only.
     */
    public static void applyDayMode(View view, boolean dayMode) {
        setShadowVisible(view, dayMode);
    }
}
