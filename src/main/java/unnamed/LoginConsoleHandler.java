/*
 * Serves login-related commands that pages send as console messages. handle accepts a message only
 * when the web view's host exactly matches an allowed host. It then takes the JSON from the first
 * "{" and dispatches on the message prefix; each handler validates the callback name and replies
 * by loading a "javascript:" URL that calls it. $isLogin returns the login state, $getLoginInfo
 * returns the Q and T cookies, and $getInfoForMediv returns device, app, network and screen data.
 * $login opens the add-account flow and registers LoginStateListener, whose onLogin posts message
 * 0 to UiCallbackHandler on the main looper; that handler unregisters the listener and calls the
 * saved login callback with true.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginConsoleHandler implements JsCommandHandler {
    /**
     * There is one record per command. Each call overwrites its record, so only the latest
     * callback name is kept. loginCallback is read later by buildCallbackScript, when the login
     * completes.
     */
    private CallbackInfo isLoginCallback;
    private CallbackInfo loginCallback;
    private CallbackInfo loginInfoCallback;
    /**
     * Package-visible so UiCallbackHandler can reach the web view. The weak references avoid
     * keeping the tab or the context alive.
     */
    final WeakReference<BrowserTab> webViewRef;
    private final WeakReference<Context> contextRef;
    /**
     * Registered in handleLogin and removed by UiCallbackHandler once a login arrives.
     */
    unnamed.AccountListener loginListener;
    /**
     * Stays null if the context was already gone at construction; in that case LoginStateListener
     * posts nothing.
     */
    Handler uiHandler;

    /**
     * Hosts are compared as whole names, ignoring case, so subdomains of these entries are not
     * accepted.
     */
    public static final String[] allowedHosts = {
            "m.news.search-portal.example",
            "m.news.branches.alt-search.example",
            "news.branches.m.qss.test.search-portal.example",
            "partner.m.qss.test.search-portal.example",
            "m.look.vendor-site.example",
            "look.vendor-site.example",
            "sh.vendor-home.example",
            "partner.m.look.vendor-site.example",
            "api.reader.m.search-portal.example",
            "h5.mse.vendor-site.example",
            "mse.vendor-site.example"
    };

    /**
     * Returns false for an empty URL or one with no host. It returns true only when the host
     * equals a listed name in any letter case.
     */
    public static boolean isAllowedHost(String url) {
        if(TextUtils.isEmpty(url))
            return false;

        String host = Uri.parse(url).getHost();
        if(!TextUtils.isEmpty(host)) {
            for(int i = 0; i < allowedHosts.length; i++) {
                if(allowedHosts[i].equalsIgnoreCase(host))
                    return true;
            }
        }

        return false;
    }

    @Override
    public boolean handle(int type, String message, int lineNumber, String sourceID) {
        try {
            if(webViewRef.get() == null || webViewRef.get().getWebView() == null || webViewRef.get().getWebView().getUrl() == null)
                return false;

            String domain = webViewRef.get().getWebView().getUrl();
            if(!isAllowedHost(domain))
                return false;

            // The payload is everything from the first "{". A message without a "{" is ignored, so
            // every command must carry JSON.
            int idx = message.indexOf("{");
            if(idx < 0)
                return false;

            String params = message.substring(idx);

            // Returning true marks the message as consumed. Prefixes that match none of the four
            // commands fall through to false.
            if(message.startsWith("$isLogin")) {
                handleIsLogin(params);
                return true;
            }

            if(message.startsWith("$login")) {
                handleLogin(params);
                return true;
            }

            if(message.startsWith("$getLoginInfo")) {
                handleGetLoginInfo(params);
                return true;
            }

            if(message.startsWith("$getInfoForMediv")) {
                handleGetInfoForMediv(params);
                return true;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Builds the three callback records, a main-looper handler when the context is still alive,
     * and the login listener that posts to that handler.
     */
    public LoginConsoleHandler(BrowserTab view, Context context){
        webViewRef = new WeakReference<>(view);
        contextRef = new WeakReference<>(context);
        isLoginCallback = new CallbackInfo();
        loginCallback = new CallbackInfo();
        loginInfoCallback = new CallbackInfo();
        if(contextRef.get() != null) {
            uiHandler = new UiCallbackHandler(this,contextRef.get().getMainLooper());
        }
        loginListener = new LoginStateListener(this);
    }



    /**
     * Replies "true" or "false" according to AccountManager. A missing "callback" key throws
     * JSONException, which is printed, and no reply is sent.
     */
    private void handleIsLogin(String cmdInfo) {
        try
        {
            isLoginCallback.command = "$isLogin";
            isLoginCallback.callbackKey = "callback";
            JSONObject jsonObj = new JSONObject(cmdInfo);
            String callback = jsonObj.getString(isLoginCallback.callbackKey);
            if(!isPlainFunctionName(callback))
                return;
            isLoginCallback.callbackName = callback;

            boolean bLogined= AccountManager.getInstance().isLoggedIn();
            String retValue = bLogined ? "true" : "false";

            String jsString = "javascript: " + isLoginCallback.callbackName+"("+retValue+")";
            LogUtil.verboseFormatted("LoginConsoleHandler", "processIsLogin, isLoginStr=" + cmdInfo + " callback=" + callback + " bLogined=" + bLogined +" javaScript jsString=" + jsString);
            if(webViewRef.get() != null&&webViewRef.get().getWebView()!=null)
                webViewRef.get().getWebView().loadUrl(jsString);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Accepts dotted identifiers such as "a.b_c$" and rejects parentheses, quotes and spaces, so
     * only a function reference is placed before "(". Null gives false.
     */
    static boolean isPlainFunctionName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    /**
     * Uses the callback saved by the most recent $login. UiCallbackHandler calls this with true.
     */
    String buildCallbackScript(boolean success) {
        return "javascript: " + loginCallback.callbackName + "(" + success + ")";
    }

    /**
     * If the user is already logged in, it returns at once and never calls the page's callback.
     */
    private void handleLogin(String cmdInfo) {
        boolean bLogined= AccountManager.getInstance().isLoggedIn();

        if(bLogined == true) {
            LogUtil.verboseFormatted("LoginConsoleHandler", "processLogin, isLogined DO nothing, return!!!");
            return;
        }

        try
        {
            loginCallback.command = "$login";
            loginCallback.callbackKey = "callback";
            JSONObject jsonObj = new JSONObject(cmdInfo);
            String callback = jsonObj.getString(loginCallback.callbackKey);
            if(!isPlainFunctionName(callback))
                return;
            LogUtil.verboseFormatted("LoginConsoleHandler", "processLogin, loginStr=" + cmdInfo + " callback=" + callback );
            loginCallback.callbackName = callback;


            Bundle args = new Bundle();
            args.putInt("login_destination", 0);
            args.putInt("launch_mode", 0);
            args.putInt("launch_login_mode", 1);
            // Opens the account flow before registering the listener. The page's callback runs
            // only through LoginStateListener.onLogin.
            LoginManager.getInstance().openAddAccount(contextRef.get(), args);


            //call back after login success.
            AccountManager.getInstance().addListener(loginListener);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Replies with the Q and T cookie values, serialized by JsonUtils.toJson into one object keyed
     * "Q" and "T".
     */
    private void handleGetLoginInfo(String cmdInfo) {

        try
        {
            loginInfoCallback.command = "$getLoginInfo";
            loginInfoCallback.callbackKey = "callback";
            JSONObject jsonObj = new JSONObject(cmdInfo);
            String callback = jsonObj.getString(loginInfoCallback.callbackKey);
            if(!isPlainFunctionName(callback))
                return;
            loginInfoCallback.callbackName = callback;

            CookieParams cookieParams = new CookieParams();
            cookieParams.put("Q", AccountManager.getInstance().getQCookie());
            cookieParams.put("T", AccountManager.getInstance().getTCookie());

            String retValue = JsonUtils.toJson(cookieParams);

            String jsString = "javascript: " + loginInfoCallback.callbackName+"("+retValue+")";

            LogUtil.verboseFormatted("LoginConsoleHandler", "processGetLoginInfo, isLoginStr=" + cmdInfo + " callback=" + callback + " retValue=" + retValue +" javaScript jsString=" + jsString);
            if(webViewRef.get() != null&&webViewRef.get().getWebView()!=null)
                webViewRef.get().getWebView().loadUrl(jsString);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Builds one JSON object with ip, user_agent, network_type, the app fields, brand, model, the
     * screen fields and carrier_id, then passes it to the callback. The broad catch also covers
     * NameNotFoundException from putAppInfo, so if any step fails the whole reply is dropped.
     */
    private void handleGetInfoForMediv(String v) {

        try
        {
            JSONObject jsonObj = new JSONObject(v);
            String callback = jsonObj.getString("callback");
            if(!isPlainFunctionName(callback))
                return;

            JSONObject retObj = new JSONObject();

            retObj.put("ip", NetworkUtils.getIpAddress());
            // user_agent is left out when the tab, the web view or its settings is gone.
            if(webViewRef.get() != null&&webViewRef.get().getWebView()!=null &&webViewRef.get().getWebView().getSettings()!=null)
                retObj.put("user_agent",webViewRef.get().getWebView().getSettings().getUserAgentString());
            putNetworkType(retObj);
            putAppInfo(retObj);
            retObj.put("brand", Build.BRAND);
            retObj.put("model",Build.MODEL);
            putScreenInfo(retObj);
            putCarrierId(retObj);
            String jsString = "javascript: " + callback + "(" + retObj.toString() + ")";

            LogUtil.verboseFormatted("LoginConsoleHandler", "processGetLoginInfo, cmdInfo=" + v + " callback=" + callback + " retValue=" + retObj.toString() + " javaScript jsString=" + jsString);
            if(webViewRef.get() != null&&webViewRef.get().getWebView()!=null)
                webViewRef.get().getWebView().loadUrl(jsString);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Uses the reported type, except that a type of -1 whose string form is "WIFI" is sent as 1.
     */
    private void putNetworkType(JSONObject retObj) throws JSONException {
        NetworkType2 netInfo = NetStateReporter.getNetState();
        int nettype = netInfo.type;

        if (netInfo.type == -1 && netInfo.toString().equalsIgnoreCase("WIFI"))
            nettype = 1;

        retObj.put("network_type", nettype);
    }

    /**
     * Adds the app label, package name, version name, the ScreenUtils.getImeiMd5 value as
     * device_id, os_type 2 and the OS release. Nothing is added when the context is gone.
     */
    private void putAppInfo(JSONObject retObj) throws PackageManager.NameNotFoundException, JSONException {
        if(contextRef.get() == null)
            return;

        PackageManager packageManager = contextRef.get().getPackageManager();
        ApplicationInfo appInfo = packageManager.getApplicationInfo(contextRef.get().getPackageName(), PackageManager.GET_META_DATA);
        retObj.put("app_name", packageManager.getApplicationLabel(appInfo).toString());
        retObj.put("package_name", contextRef.get().getPackageName());
        // The version name comes from a second PackageManager lookup of the same package.
        retObj.put("app_version", packageManager.getPackageInfo(appInfo.packageName, PackageManager.GET_META_DATA).versionName);
        String imei = ScreenUtils.getImei();
        String imei_md5 = ScreenUtils.getImeiMd5();
        LogUtil.verboseFormatted("LoginConsoleHandler","setAppDevOsInfo, original imei="+imei+" MD5 imei="+imei_md5);
        retObj.put("device_id", imei_md5);
        retObj.put("os_type", 2);
        retObj.put("os_version", android.os.Build.VERSION.RELEASE);
    }

    /**
     * Screen fields are added only when the context is an Activity, because the metrics come from
     * its window manager; otherwise these keys are absent.
     */
    private void putScreenInfo(JSONObject retObj) throws JSONException {
        if(contextRef.get() == null)
            return;
        if(contextRef.get() instanceof Activity) {
            Activity activity = (Activity) contextRef.get();
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            retObj.put("screen_width", dm.widthPixels);
            retObj.put("screen_height", dm.heightPixels);
            retObj.put("screen_density", dm.density);
        }
    }

    /**
     * Maps the three carrier names "CMCC", "CT" and "CU" to fixed ids; null or any other name
     * gives 0.
     */
    private void putCarrierId(JSONObject retObj) throws JSONException {
        if(contextRef.get() == null)
            return;
        String carrierName = NetworkUtils.getCarrierName(contextRef.get());
        int carrierId = 0;

        if(carrierName != null) {
            switch(carrierName) {
                case "CMCC":
                    carrierId = 70120;
                    break;
                case "CT":
                    carrierId = 70121;
                    break;
                case "CU":
                    carrierId = 70123;
                    break;
            }
        }

        retObj.put("carrier_id", carrierId);
    }

}
