package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Package checks for the ad SDK's app downloads.
 */
public class PackageUtil2 {

    public static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static ApplicationInfo getInstalledAppInfo(Context context, String packageName) {
        return getApplicationInfo(context, packageName);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return getApplicationInfo(context, packageName) != null;
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /**
     * True when the app of an ad was installed after its download: it is on the device while the
     * ad still has another state than 12 (installed).
     */
    public static boolean checkInstalled(Context context, String packageName, int downloadState, boolean isTorch) {
        return downloadState != 12 && isPackageInstalled(context, packageName);
    }

    // A finished download installs by itself only where this app may install packages.
    public static boolean shouldAutoInstall(Context context) {
        if (context == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            return pm.canRequestPackageInstalls();
        } catch (Exception e) {
            return false;
        }
    }
}
