/*
 * Handles "$web_app#scheme_url:" console messages by parsing the JSON after "#{" into
 * AppLaunchInfo. It launches a reader plugin when app_url uses the app scheme, or else the app's
 * launch intent when a package name is given. It also keeps two static values: a per-process
 * random token and a package-list script. injectToken evaluates both in the page when the tab's
 * host ends with an allowed suffix. The constructor starts the installed-app scan, and
 * PackageListCallback fills the script under a lock; until then injectToken injects only the
 * token.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.security.SecureRandom;

public class WebAppSchemeHandler implements JsCommandHandler {
    /**
     * Each entry is matched as a suffix of the lowercased host; the IP literal is matched the same
     * way.
     */
    public static final String[] allowedSuffixes = {
            ".search-portal.example",
            "172.25.33.1"
    };

    /**
     * Empty until PackageListCallback stores a script. All reads and writes go through
     * injectedScriptLock.
     */
    private static String injectedScript = "";

    private static final Object injectedScriptLock = new Object();

    /**
     * Created lazily by getMseToken and then reused for the life of the process.
     */
    private static String mseToken = null;

    /**
     * A URL with no host gives false.
     */
    private static boolean isAllowedHost(String url) {
        String host = Uri.parse(url).getHost();
        if(!TextUtils.isEmpty(host)) {
            host = host.toLowerCase();
            for(int i = 0; i < allowedSuffixes.length; i++) {
                if(host.endsWith(allowedSuffixes[i])) {
                    return true;
                }
            }
        }

        return false;
    }

    private Context context;

    public WebAppSchemeHandler(BrowserTab view, Context context){
        this.context = context;

        initPackageList(this.context);
    }

    /**
     * The token script runs first, then the package-list script if the scan has produced one. An
     * exception in either is printed and the remaining step is skipped.
     */
    public static void injectToken(BrowserTab view) {
        if(!isAllowedHost(view.getCurrentUrl()))
            return;

        try {
            view.getWebView().evaluateJavascript(buildTokenScript(), null);

            String pkgListScipt = getPackageListScript();
            if(!TextUtils.isEmpty(pkgListScipt)) {
                view.getWebView().evaluateJavascript(pkgListScipt, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String buildTokenScript() {
        return "javascript:var mse_token='" + getMseToken() + "';";
    }

    /**
     * Starts the installed-app scan; its results arrive in PackageListCallback.onItemsLoaded.
     */
    public static void initPackageList(Context context) {
        PackageListCallback callback = new PackageListCallback();
        LocalAppUtil.scanInstalledApps(true, callback);
    }

    static void setPackageListScript(String script) {
        synchronized(injectedScriptLock) {
            injectedScript = script;
        }
    }

    private static String getPackageListScript() {
        synchronized(injectedScriptLock) {
            return injectedScript;
        }
    }

    @Override
    public boolean handle(int type, String message, int lineNumber, String sourceID) {
        if(!TextUtils.isEmpty(message) && message.startsWith("$web_app#scheme_url:")) {
            return handleSchemeUrl(message);
        }

        return false;
    }

    /**
     * Splits on "#{" and succeeds only when exactly one marker exists, restoring the "{". For
     * example, "...#{\"pkg_name\":\"p\"}" gives "{\"pkg_name\":\"p\"}". No marker, or more than
     * one, gives null.
     */
    private String extractSchemeUrl(String message) {
        String[] subs = message.split("#\\{");
        if(subs.length == 2) {
            return "{" + subs[1];
        }

        return null;
    }

    /**
     * Returns true after a launch by package name is attempted, even if no launch intent exists or
     * startActivity throws. It returns false when parsing fails or neither launch path applies.
     */
    private boolean handleSchemeUrl(String message) {
        String param = extractSchemeUrl(message);
        if(param != null) {
            AppLaunchInfo appInfo = AppLaunchInfo.parse(param);
            if(appInfo != null) {
                if (launchApp(context, appInfo)) {
                    return true;
                }

                if(!TextUtils.isEmpty(appInfo.pkgName)) {
                    try {
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appInfo.pkgName);
                        context.startActivity(intent);
                    } catch (Exception e) {}

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Takes a SecureRandom long through Math.abs and converts it to a string. The string is padded
     * with trailing "0" up to 19 characters, so a 17-digit value gains two zeros.
     */
    public static String getMseToken() {
        if(mseToken == null) {
            long tk = new SecureRandom().nextLong();
            tk = Math.abs(tk);
            mseToken = String.valueOf(tk);
            while(mseToken.length() < 19) mseToken += "0";
        }
        return mseToken;
    }

    public static boolean isAppScheme(String url) {
        return !(url == null || !url.startsWith("abrowsernovel://"));
    }

    /**
     * Uses web_url as the origin and falls back to leidianUrl when web_url is empty.
     */
    public boolean launchApp(Context context, AppLaunchInfo appInfo) {
        do {
            if (!isAppScheme(appInfo.appUrl)) {
                return false;
            }

            String originUrl = appInfo.webUrl;
            if (TextUtils.isEmpty(originUrl)) {
                originUrl = appInfo.leidianUrl;
            }

            PluginLauncher.launchReader(context, appInfo.appUrl, originUrl);
            return true;
        } while(false);
    }
}
