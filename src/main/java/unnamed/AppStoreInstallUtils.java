/*
 * Installs an APK either through the system package installer or through an external store app.
 * installApk parses the archive and opens a VIEW intent with the APK MIME type.
 * installApkViaAppStore checks settings, platform, SDK level, that the store package is installed
 * and that the archive parses, then posts an AppStoreInstallTask. That task uses
 * startAppStoreActivity and pingAppStoreProvider, and a later AppStoreInstallRequest reports back
 * through notifyInstallResult, which wraps the callback in an InstallResultNotifier.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

public class AppStoreInstallUtils {
    public static void installApk(Context context, String data) {
        if (context == null || TextUtils.isEmpty(data)) {
            return;
        }

        String packageName = "";
        try {
            // getPackageArchiveInfo returns null for a file it can't parse; the resulting
            // exception is swallowed and packageName stays empty, which leads to the toast below.
            packageName = context.getPackageManager().getPackageArchiveInfo(data, 0).packageName;
        } catch (Throwable t) {}

        if (TextUtils.isEmpty(packageName)) {
            ToastManager.getInstance().show(context, "安装包异常");
            return;
        } else {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                // Required because context may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(FileUriHelper.getInstance(context).toUriWithIntent(data, intent, false), "application/vnd.android.package-archive");
                context.startActivity(intent);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Returns true only when a task was posted; then the callback later gets one result. On false
     * the callback is never called, so any fallback is up to the caller.
     */
    public static boolean installApkViaAppStore(Context context, String data, InstallCallback3 callback) {
        boolean ongoing = false;

        // The SDK check only matters on the legacy platform: there, API 28 and above skip the
        // store path; elsewhere any SDK level passes.
        if (AppSettings.getInstance().isInstallApkByAppstore() &&
            !PlatformUtils.isSpecialPlatform() &&
            ((!PlatformUtils.isLegacyPlatform() || Build.VERSION.SDK_INT < 28) &&
            context != null &&
            PackageUtils3.isPackageInstalled(context, "com.qihoo.appstore") &&
            !TextUtils.isEmpty(data) &&
            callback != null)) {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(data, 0);
        	if (packageInfo != null && !TextUtils.isEmpty(packageInfo.packageName)) {
                String packageName = packageInfo.packageName;

                ThreadPoolManager.getInstance().post(
                    new AppStoreInstallTask(context, data, packageName, packageInfo, callback));
                ongoing = true;
            } else {
                ToastManager.getInstance().show(context, "安装包异常");
            }
        }

        return ongoing;
    }

    static void notifyInstallResult(InstallCallback3 callback, boolean success) {
        ThreadPoolManager.getInstance().postMain(
            new InstallResultNotifier(success, callback));
    }

    public static boolean pingAppStoreProvider(Context context) {
        boolean result = false;

        try {
            // ContentResolver.call exists only from API 11.
            if (Build.VERSION.SDK_INT >= 11) {
                context.getContentResolver().call(
                    Uri.parse("content://com.qihoo.appstore.provider.GlobalContentProviderAuthorities"),
                    "method_download", "", new Bundle());
            }

            if (0 != 0) {
                result = true;
            }
        } catch (Throwable t) {}

        return result;
    }

    public static boolean startAppStoreActivity(Context context) {
        Intent it = new Intent();
        it.setClassName("com.qihoo.appstore",
            "com.qihoo.appstore.keepalive.StartActivityForUI");

        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        boolean ret = false;
        try {
            context.startActivity(it);
            ret = true;
        } catch (Throwable t) {}
        return ret;
    }
}
