package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * Browser-wide actions: exit, full screen, night mode and its brightness, the feedback page,
 * debug switches and the ad filter rules.
 */
public class BrowserUtils {
    private static final String FEEDBACK_URL = "http://h5.browser.example/feedback.html";

    /** The feedback page with the device and version parameters. */
    public static String getFeedbackUrl(Context context) {
        return FEEDBACK_URL + ShareUtils.getFeedbackParams(context);
    }

    public static void setFullscreen(boolean fullscreen, Activity activity) {
        AppSettings.getInstance().setFullscreen(fullscreen);
        if (activity != null) {
            DisplayUtils.updateSystemBars(activity);
        }
    }

    /** First back press: writes cookies out so nothing is lost if the second press exits. */
    public static void prepareExit(Activity activity) {
        try {
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void exitBrowser(Activity activity) {
        prepareExit(activity);
        if (activity != null) {
            activity.finish();
        }
    }

    public static void enableDebug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }

    /** Counts where the browser was started from. */
    public static void trackSource(String source) {
        if (AppContext.context != null) {
            StatisticsUtil.trackEvent(AppContext.context, "Launch_Source_" + source);
        }
    }

    /** Switches night mode, repaints the tabs and the bottom bar, and applies its brightness. */
    public static void setNightMode(Activity activity, BottomBarManager bottomBar, boolean enable) {
        ThemeManager.getInstance().setNightMode(enable);
        TabManager tabs = TabManager.getInstance();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            BrowserTab tab = tabs.getTabAt(i);
            if (tab != null) {
                tab.setNightMode(enable);
            }
        }
        if (bottomBar != null) {
            bottomBar.refresh();
        }
        if (enable && !AppSettings.getInstance().isShowNightModeChangeTip()) {
            setBrightness(activity, false, AppSettings.getInstance().getNightModeBrightness());
        } else {
            resetBrightness(activity);
        }
    }

    /**
     * Sets the window to the night brightness, a percentage. Applies in night mode, or at once
     * when forceNight; otherwise the window follows the system.
     */
    public static void setScreenBrightness(Context context, boolean forceNight, int percent) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (!forceNight && !ThemeManager.getInstance().isNightMode()) {
            restoreBrightness(context);
            return;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(1, Math.min(100, percent)) / 100f;
        activity.getWindow().setAttributes(lp);
    }

    public static void setBrightness(Activity activity, boolean forceNight, int percent) {
        setScreenBrightness(activity, forceNight, percent);
    }

    public static void applyBrightness(Context context, boolean forceNight, int percent) {
        setScreenBrightness(context, forceNight, percent);
    }

    /** Lets the window follow the system brightness again. */
    public static void restoreBrightness(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }

    public static void resetBrightness(Activity activity) {
        restoreBrightness(activity);
    }

    /** Asks the cloud config for the current "adfilter" rules when ad blocking is on. */
    public static void updateAdBlockRules(Context context, int dimension) {
        if (context != null && AppSettings.getInstance().isAdsBlockEnabled()) {
            CloudConfigSync.syncIndexVersion("adfilter");
        }
    }
}
