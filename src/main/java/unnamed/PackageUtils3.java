/*
 * Checks whether a fixed set of companion apps is installed, opens each one through an explicit
 * component intent, and reads the package name out of an APK file. Every method tolerates a null
 * context by doing nothing or by returning false or null. Every launcher logs start failures
 * through AppLogger instead of throwing. The mobile-safe package name is not fixed but is asked of
 * MobileSafeHelper on each call.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.qihoo360.mobilesafe.service.MobileSafeHelper;

public class PackageUtils3 {

    /**
     * getPackageInfo throws when the package is absent, and any exception ends as false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            if (context.getPackageManager().getPackageInfo(packageName, 0) != null) {
                installed = true;
            }
        } catch (Exception e) {
        }
        return installed;
    }

    public static boolean isAppStoreInstalled(Context context) {
        // The null check short-circuits before any package lookup.
        return context != null && isPackageInstalled(context, "com.qihoo.appstore");
    }

    public static boolean isPermMgrInstalled(Context context) {
        return context != null && isPackageInstalled(context, "com.qihoo.permmgr");
    }

    public static boolean isCleanerInstalled(Context context) {
        return context != null && isPackageInstalled(context, "com.qihoo.cleandroid_cn");
    }

    public static boolean isMobileSafeInstalled(Context context) {
        // A null context returns false before MobileSafeHelper is consulted.
        return context != null && isPackageInstalled(context, MobileSafeHelper.getInstance().getMobileSafePackageName(context));
    }

    public static boolean isBenchmarkInstalled(Context context) {
        return context != null && isPackageInstalled(context, "com.ludashi.benchmark");
    }

    public static void openAppStore(Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent();
                // Two fixed extras go with this intent, and no flags are set on it.
                intent.putExtra("from", "360AndroidBrowser");
                intent.putExtra("activityKey", "home");
                intent.setComponent(new ComponentName("com.qihoo.appstore", "com.qihoo.appstore.activities.MainActivity"));
                context.startActivity(intent);
            } catch (Exception e) {
                AppLogger.error("PackageUtils", e.getMessage());
            }
        }
    }

    public static void openPermMgr(Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK lets the start work from a
                // non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.qihoo.permmgr", "com.qihoo.root.SplashActivity"));
                context.startActivity(intent);
            } catch (Exception e) {
                AppLogger.error("PackageUtils", e.getMessage());
            }
        }
    }

    public static void openCleaner(Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.qihoo.cleandroid_cn", "com.qihoo360.mobilesafe.opti.ui.main.AppEnterActivity"));
                context.startActivity(intent);
            } catch (Exception e) {
                AppLogger.error("PackageUtils", e.getMessage());
            }
        }
    }

    public static void openBenchmark(Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent();
                // addFlags ORs into the intent's flags; on this fresh intent it has the same
                // result as setFlags.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.ludashi.benchmark", "com.ludashi.benchmark.SplashActivity"));
                // The "jumpto" extra carries a class name inside the target app and is sent to its
                // splash activity.
                intent.putExtra("jumpto", "com.ludashi.benchmark.business.cooling.activity.CoolingDownActivity");
                context.startActivity(intent);
            } catch (Exception e) {
                // Unlike the other launchers, this one logs toString, which includes the exception
                // class.
                AppLogger.error("PackageUtils", e.toString());
            }
        }
    }

    public static void openMobileSafe(Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The package name comes from MobileSafeHelper, while the activity class name is
                // fixed.
                intent.setComponent(new ComponentName(MobileSafeHelper.getInstance().getMobileSafePackageName(context), "com.qihoo360.mobilesafe.ui.index.AppEnterActivity"));
                context.startActivity(intent);
            } catch (Exception e) {
                AppLogger.error("PackageUtils", e.getMessage());
            }
        }
    }

    public static String getPackageNameFromApk(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        // Flag 1 is PackageManager.GET_ACTIVITIES; a file that cannot be parsed as a package
        // yields null, and so does this method.
        PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(path, 1);
        if (packageArchiveInfo != null) {
            return packageArchiveInfo.applicationInfo.packageName;
        }
        return null;
    }
}
