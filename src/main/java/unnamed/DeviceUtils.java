package unnamed;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;

import com.qihoo.expressbrowser.browser.tab.CustomWebView;
import com.qihoo.webkit.WebSettings;
import com.qihoo.webkit.WebView;

import java.lang.reflect.Field;

@TargetApi(21)
public class DeviceUtils {

    private static final String logTag = DeviceUtils.class.getSimpleName();

    private DeviceUtils() {
    }

    /**
     * Checks if the screen is interactive.
     *
     * @param context    the context
     * @return true, if is screen interactive
     */
    public static boolean isScreenInteractive(Context context) {
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= 20) {
            //newer versions of the API use the isInteractive() wrapper instead

            try {
                return pm.isInteractive();
            } catch (Throwable ex) {
                ex.printStackTrace();
                return pm.isScreenOn();
            }
        } else {
            //older versions of the API use the isScreenOn() method
            return pm.isScreenOn();
        }
    }

    public static final boolean isAndroidLollipopOrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static final boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static final void copyToClipboard(Context context, String value) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(null, value);
            clipboard.setPrimaryClip(clip);
        }
    }

    /** Same as copyToClipboard. */
    public static final void copyText(Context context, String value) {
        copyToClipboard(context, value);
    }

    public static ClipboardManager getClipboardManager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** Screens narrower than 720 px, where the big ad layouts do not fit. */
    public static boolean isSmallScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels < 720;
    }

    /** 360 and QiKU phones, whose system brings its own plugin handling. */
    public static boolean isSpecialModel() {
        return isQikuOr360Brand();
    }

    /** Android 6.0 and later, whose settings have the "default apps" page. */
    public static boolean isNewUi() {
        return isMarshmallowOrLater();
    }

    public static boolean isXiaomi() {
        return DeviceUtil.isXiaomi();
    }

    public static boolean isHuawei() {
        return DeviceUtil.isHuawei();
    }

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) || "samsung".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isOppo() {
        return DeviceUtil.isOppo();
    }

    /** No supported device needs the font size setting hidden. */
    public static boolean shouldHideFontSize() {
        return false;
    }

    /** Lets the view take the status bar height as top padding (Android 5.0 and later). */
    public static void applyStatusBarPadding(View view) {
        if (view != null && isAndroidLollipopOrLater()) {
            view.setFitsSystemWindows(true);
            view.requestApplyInsets();
        }
    }

    public static final boolean isModelX9077() {
        return Build.MODEL.equals("X9077");
    }

    public static final boolean isMeizuMx3() {
        return isMeizuBrand() && Build.DEVICE.equalsIgnoreCase("mx3");
    }

    public static final boolean isMeizuBrand() {
        return Build.BRAND.equalsIgnoreCase("MEIZU");
    }

    public static final boolean isLenovoS880() {
        return "Lenovo S880".equals(Build.MODEL);
    }

    public static final boolean isSamsungN9008V() {
        return "SM-N9008V".equals(Build.MODEL);
    }

    public static String getSystemProperty(String key) {
        String key_value = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            key_value = (String) clazz.getMethod("get", String.class).invoke(clazz, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return key_value;
    }

    // Enables legacy quirks in the WebView's internal settings via reflection on the "m1 note"
    public static void applyLegacyQuirks (CustomWebView webView) {
        if ( "m1 note".equals(Build.MODEL)
                && DeviceUtils.isAndroidLollipopOrLater() && webView instanceof WebView ) {

            //set UseLegacyQuirks
            final String mAwSettingsStr = "mAwSettings";
            final String mSupportLegacyQuirksStr = "mSupportLegacyQuirks";

            WebSettings webSettings = webView.getSettings();
            try {
                Field awSettingsField = webSettings.getClass().getDeclaredField(mAwSettingsStr);
                awSettingsField.setAccessible(true);
                Object awsettings = awSettingsField.get(webSettings);
                Field legacyQuirksField = awsettings.getClass().getDeclaredField(mSupportLegacyQuirksStr);
                legacyQuirksField.setAccessible(true);
                legacyQuirksField.setBoolean(awsettings, true);

            } catch (NoSuchFieldException e) {
                AppLogger.error(logTag, "setLegacyQuirksEnabled " + e.getMessage());
            } catch (IllegalAccessException e) {
                AppLogger.error(logTag, "setLegacyQuirksEnabled " + e.getMessage());
            }
        }
    }

    // The app freezer is a feature of the launcher on QiKU and 360 phones.
    public static boolean supportsAppFreezer() {
        return isQikuOr360Brand();
    }

    public static boolean isQikuOr360Brand(){
        return Build.BRAND.equalsIgnoreCase("QiKU") || Build.BRAND.equalsIgnoreCase("360");
    }

    public static final void pauseWebView(CustomWebView webView) {
        try {
            webView.onPause();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static final void resumeWebView(CustomWebView webView) {
        try {
            webView.onResume();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
