/*
 * Answers two page commands with device data, but only while the tab's current URL is a distiller
 * page or its host matches trustedHosts. The JSON after the first "{" in the command names a
 * callback. The "$getInfoForMediv" reply gathers IP, user agent, network type, app and OS details,
 * screen metrics and a carrier id. The "$getMonitorData" reply carries only the device id and
 * network type. Both are delivered by loading "javascript: callback(json)" into the tab's WebView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoHandler implements JsCommandHandler {
    private final WeakReference<BrowserTab> tabRef;
    private final WeakReference<Context> contextRef;
    /**
     * Matched against the current URL's host by UrlHelper.hostEqualsAny.
     */
    private String[] trustedHosts = {"sh.qihoo.com", "m.so.com", "m.news.so.com"};

    public DeviceInfoHandler(BrowserTab tab, Context context) {
        this.tabRef = new WeakReference<>(tab);
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public boolean handle(int type, String content, int progress, String title) {
        try {
            // A cleared tab reference or null URL throws here, is caught below, and handle returns
            // false.
            final String currentUrl = tabRef.get().getCurrentUrl();
            if (!currentUrl.startsWith("chrome-distiller") && !UrlHelper.hostEqualsAny(currentUrl, trustedHosts)) {
                return false;
            }
            String cmdInfo;
            // cmdInfo begins at the first brace: "$getMonitorData{\"callback\":\"f\"}" gives
            // "{\"callback\":\"f\"}". Commands without a brace are refused before the prefix is
            // even checked.
            int start = content.indexOf("{");
            if (start < 0) {
                return false;
            }
            cmdInfo = content.substring(start);

            if (content.startsWith("$getInfoForMediv")) {
                processGetLoginInfo(cmdInfo);
                // Only the login-info command reports true. The monitor command still runs but
                // falls through to return false.
                return true;
            } else if (content.startsWith("$getMonitorData")) {
                processGetMonitorData(cmdInfo);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void processGetLoginInfo(String cmdInfo) {
        try {
            JSONObject jsonObject = new JSONObject(cmdInfo);
            // getString throws when "callback" is missing. The catch then drops the whole reply,
            // so the page gets nothing.
            String callback = jsonObject.getString("callback");
            JSONObject retValue = new JSONObject();

            retValue.put("ip", NetworkUtils.getLocalIp());
            // The user agent is added only when the tab, its WebView and its settings are all
            // present; otherwise the key is simply absent.
            if (tabRef.get() != null && tabRef.get().getWebView() != null
                    && tabRef.get().getWebView().getSettings() != null) {
                retValue.put("user_agent", tabRef.get().getWebView().getSettings().getUserAgentString());
            }
            retValue.put("network_type", NetworkUtils3.getNetworkType(contextRef.get()));

            // A NameNotFoundException from putAppInfo aborts the entire reply, because it reaches
            // this method's catch.
            putAppInfo(retValue);

            retValue.put("brand", Build.BRAND);
            retValue.put("model", Build.MODEL);

            putScreenInfo(retValue);
            putCarrierInfo(retValue);
            String jsString = "javascript: " + callback + "(" + retValue.toString() + ")";
            AppLogger.verboseFormatted("DeviceInfoConsoleHandler", "processGetLoginInfo, cmdInfo=" + cmdInfo
                    + " callback=" + callback + " retValue=" + retValue.toString() + " javaScript jsString=" + jsString,
                    new Object[0]);
            // The weak tab reference is checked again here, since it may have been cleared while
            // the reply was being built.
            if (tabRef.get() != null && tabRef.get().getWebView() != null) {
                tabRef.get().getWebView().loadUrl(jsString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processGetMonitorData(String cmdInfo) {
        try {
            JSONObject jsonObject = new JSONObject(cmdInfo);
            String callback = jsonObject.getString("callback");
            JSONObject retValue = new JSONObject();

            retValue.put("wid", ScreenUtils.getDeviceId());
            retValue.put("network_type", NetworkUtils3.getNetworkType(contextRef.get()));

            String jsString = "javascript: " + callback + "(" + retValue.toString() + ")";
            AppLogger.verboseFormatted("DeviceInfoConsoleHandler", "processGetMonitorData, cmdInfo=" + cmdInfo
                    + " callback=" + callback + " retValue=" + retValue.toString() + " javaScript jsString=" + jsString,
                    new Object[0]);
            if (tabRef.get() != null && tabRef.get().getWebView() != null) {
                tabRef.get().getWebView().loadUrl(jsString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the app label, package name, version name, the MD5 IMEI as device_id, the constant
     * os_type 2 and the OS release string. It adds nothing if the context is gone.
     */
    private void putAppInfo(JSONObject retValue) throws PackageManager.NameNotFoundException,
            JSONException {
        if (contextRef.get() == null) {
            return;
        }
        PackageManager pm = contextRef.get().getPackageManager();
        ApplicationInfo ai = pm.getApplicationInfo(contextRef.get().getPackageName(), PackageManager.GET_META_DATA);
        retValue.put("app_name", pm.getApplicationLabel(ai).toString());
        retValue.put("package_name", contextRef.get().getPackageName());

        PackageInfo packageInfo = pm.getPackageInfo(ai.packageName, PackageManager.GET_META_DATA);
        retValue.put("app_version", packageInfo.versionName);

        String imei = ScreenUtils.getImei();
        String imeiMd5 = ScreenUtils.getImeiMd5();
        AppLogger.verboseFormatted("DeviceInfoConsoleHandler", "setAppDevOsInfo, original imei=" + imei
                + " MD5 imei=" + imeiMd5, new Object[0]);
        retValue.put("device_id", imeiMd5);
        // os_type is fixed at 2 for every reply from this handler.
        retValue.put("os_type", 2);
        retValue.put("os_version", Build.VERSION.RELEASE);
    }

    /**
     * Screen data needs an Activity's window manager, so a plain Context adds no screen keys.
     * Width and height are in pixels; density is the display's scale factor.
     */
    private void putScreenInfo(JSONObject retValue) throws JSONException {
        if (contextRef.get() == null || !(contextRef.get() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) contextRef.get();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        retValue.put("screen_width", metrics.widthPixels);
        retValue.put("screen_height", metrics.heightPixels);
        retValue.put("screen_density", metrics.density);
    }

    /**
     * Maps the carrier name to a fixed numeric id. A null or unlisted name gives 0. carrier_id is
     * always written once a context exists.
     */
    private void putCarrierInfo(JSONObject retValue) throws JSONException {
        if (contextRef.get() == null) {
            return;
        }
        String carrierName = NetworkUtils.getCarrierName(contextRef.get());
        int carrierId = 0;
        // This null check is needed because a String switch on null throws NullPointerException.
        if (carrierName != null) {
            switch (carrierName) {
                case "CHA":
                    carrierId = 70121;
                    break;
                case "CMCC":
                    carrierId = 70120;
                    break;
                case "CHU":
                    carrierId = 70123;
                    break;
                default:
                    break;
            }
        }
        retValue.put("carrier_id", carrierId);
    }
}
