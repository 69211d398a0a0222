/*
 * Starts companion plugin activities and a barcode service by explicit class name. Each
 * launch…Plugin method gives launchPlugin a fixed package, activity and fallback page;
 * launchPlugin builds a NEW_TASK intent and passes it to launchIntent. launchByName picks one of
 * those launchers by an entry's title. The reader and network-diagnosis launchers build their own
 * intents with data set, and the barcode methods start a service only after the package check
 * passes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PluginLauncher {

    public static boolean launchIntent(Context activity, Intent intent, String pckage, String cls, String back, boolean isImagePlugin, boolean netDiagnose) {
        return false;
    }

    /**
     * An empty url is replaced by the fallback page, and that value goes to launchIntent as its
     * back argument rather than as intent data. With an empty package or class, no intent is built
     * and the result is false.
     */
    private static boolean launchPlugin(Context activity, String pkg, String cls, String url, String back, boolean isImagePlugin) {
        boolean res = false;
        if (TextUtils.isEmpty(url))
            url = back;
        if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(cls)) {
            Intent intent = new Intent();
            intent.setClassName(pkg, cls);
            // NEW_TASK lets the start work from a Context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            res = launchIntent(activity, intent, pkg, cls, url, isImagePlugin, false);
        }
        return res;
    }

    public static boolean launchVideoPlugin(Context activity, String url, boolean isImagePlugin) {
        return launchPlugin(activity, "com.qihoo.video.plugin", "com.qihoo.video.plugin.QihuVideoMainActivity", url, "http://m.v.360.cn/android/index.html", isImagePlugin);
    }

    public static boolean launchReaderPlugin(Context activity, String url, boolean isImagePlugin) {
        return launchPlugin(activity, "com.qihoo.browserreader", "com.qihoo.browserreader.activity.SplashActivity", url, "http://m.leidian.com/ebook/hotlist/?src=llq", isImagePlugin);
    }

    public static boolean launchImagePlugin(Context activity, String url, boolean isImagePlugin) {
        return launchPlugin(activity, "com.qihoo.browser.imageplugin", "com.qihoo.browser.imageplugin.activity.MainActivity", url, "http://m.image.so.com", isImagePlugin);
    }

    public static boolean launchTicketPlugin(Context context, String url, boolean isImagePlugin) {
        return launchPlugin(context, "com.qihoo.huochepiao", "com.norbelix.huochepiao.activities.MainActivity", url, "http://huochepiao.360.cn?p=360", isImagePlugin);
    }

    /**
     * Uses url as the intent data, or def when url is empty. def, not url, is passed as
     * launchIntent's back argument. Any Throwable while building or launching is printed and the
     * result is false.
     */
    public static boolean launchReader(Context activity, String url, String def) {
        boolean res = false;
        try {
            Intent intent = new Intent();
            intent.setClassName("com.qihoo.browserreader", "com.qihoo.browserreader.activity.SplashActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(url))
                intent.setData(Uri.parse(url));
            else
                intent.setData(Uri.parse(def));
            res = launchIntent(activity, intent, "com.qihoo.browserreader", "com.qihoo.browserreader.activity.SplashActivity", def, true, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Sends a fixed shortcut action with url as data, a custom type, and extra under
     * 'shortcut_extra', with an empty back argument. Any Throwable gives false.
     */
    public static boolean launchNetDiagnose(Context activity, String url, String extra) {
        boolean res = false;
        try {
            Intent intent = new Intent();
            intent.setClassName("com.qihoo.browser.netdiagno", "com.qihoo.browser.netdiagno.AppEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("com.qihoo.expressbrowser.action.SHORTCUT2");
            intent.setDataAndType(Uri.parse(url), "com.qihoo.browser.pluginIntent");
            intent.putExtra("shortcut_extra", extra);
            res = launchIntent(activity, intent, "com.qihoo.browser.netdiagno", "com.qihoo.browser.netdiagno.AppEntryActivity", "", true, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Compares the entry title exactly against fixed titles. Four of them map to a plugin launcher
     * that receives the entry URL and false for isImagePlugin. Every other title returns false.
     */
    public static boolean launchByName(Context activity, UrlInfo urlinfo) {
        if (TextUtils.equals(urlinfo.title, "\u62a2\u7968\u738b")) {
            return launchTicketPlugin(activity, urlinfo.url, false);
        } else if (TextUtils.equals(urlinfo.title, "\u5c0f\u8bf4")) {
            return launchReaderPlugin(activity, urlinfo.url, false);
        } else if (TextUtils.equals(urlinfo.title, "\u7f8e\u56fe")) {
            return launchImagePlugin(activity, urlinfo.url, false);
        } else if (TextUtils.equals(urlinfo.title, "\u5f71\u89c6")) {
            return launchVideoPlugin(activity, urlinfo.url, false);
        } else if (TextUtils.equals(urlinfo.title, "\u82b1\u6912")) {
        }
        return false;
    }


    public static boolean isPackageInstalled(String packageName) {
        return false;
    }

    /**
     * Reads the plugin-enabled setting for that package from AppSettings rather than querying the
     * package manager.
     */
    public static boolean isPluginInstalled(String packageName) {
        return AppSettings.getInstance().isPluginEnabled(packageName);
    }

    public static boolean isNetDiagnoseInstalled() {
        return isPluginInstalled("com.qihoo.browser.netdiagno");
    }

    /**
     * Puts pkg under 'barcode_path' and url under 'barcode_tag' with action 0. Returns true once
     * startService returns, and false if the package check fails or anything throws.
     */
    public static boolean startBarcodeCheck(Context context, String url, String pkg) {
        boolean res = false;
        try {
            if (isPackageInstalled("com.qihoo.barcodescan")) {
                Intent intent = new Intent();
                intent.putExtra("barcode_path", pkg);
                intent.putExtra("barcode_tag", url);
                intent.putExtra("barcode_action", 0);
                intent.setClassName("com.qihoo.barcodescan", "com.qihoo.barcodescan.BarcodeCheckService");
                context.startService(intent);
                res = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Scan variant: action 1, pkg under 'barcode_url', type under 'barcode_type', and a fixed
     * caller package name under 'pkg'. It returns true or false under the same conditions as
     * startBarcodeCheck.
     */
    public static boolean startBarcodeScan(Context context, String type, String pkg) {
        boolean res = false;
        try {
            if (isPackageInstalled("com.qihoo.barcodescan")) {
                Intent intent = new Intent();
                intent.putExtra("barcode_url", pkg);
                intent.putExtra("barcode_type", type);
                intent.putExtra("pkg", "com.qihoo.expressbrowser");
                intent.putExtra("barcode_action", 1);
                intent.setClassName("com.qihoo.barcodescan", "com.qihoo.barcodescan.BarcodeCheckService");
                context.startService(intent);
                res = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return res;
    }

    public static void warmUp(Context context) {
    }
}
