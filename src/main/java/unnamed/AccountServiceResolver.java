/*
 * Decides whether an installed app offering the accounts start-service action is usable and, if
 * so, describes it. resolveValue overrides the ServiceRegistry method and delegates to
 * resolveVersion. That method reads the version from service meta-data and rejects bad versions.
 * It also rejects services whose stop marker exists. For the rest it gathers install time, APK
 * modification time and in-use marker time into a PackageDescriptor.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

public class AccountServiceResolver extends ServiceRegistry {
    public AccountServiceResolver(Context context) {
        super(context, "com.qihoo360.accounts.action.START_SERVICE");
    }

    @Override
    public Object resolveValue(PackageManager manager, ResolveInfo info, String pkg) {
        return resolveVersion(manager, info, pkg);
    }

    public PackageDescriptor resolveVersion(PackageManager packageManager, ResolveInfo info, String pkg) {
        String version = null;
        try {
            // Missing meta-data throws inside the try and leaves version null, which the check
            // below rejects.
            version = info.serviceInfo.metaData.getString("com.qihoo360.accounts.service.VERSION");
        } catch (Throwable e) {
        }
        if (TextUtils.isEmpty(version)) {
            return null;
        }
        // Version is "major-minor"; zero parts, a major below 2 or a minor above 2 are rejected
        String[] array = version.split("-");
        int major;
        int minor;
        // Example: "2-1" passes with major 2 and minor 1. "1-1", "3-3", "2-0" and "2" each return
        // null, and non-numeric parts fail in valueOf.
        if (array != null && array.length == 2) {
            try {
                major = Integer.valueOf(array[0]);
                minor = Integer.valueOf(array[1]);
                if (major == 0 || minor == 0) {
                    return null;
                } else if (major < 2) {
                    return null;
                } else if (minor > 2) {
                    return null;
                }
            } catch (Throwable e2) {
                return null;
            }
        } else {
            return null;
        }
        // Both stay zero when the package lookup fails; install time also stays zero below SDK
        // level 10.
        long installTime = 0;
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(pkg, 0);
            if (Build.VERSION.SDK_INT  >= 10) {
                installTime = getFirstInstallTime(packageInfo);
            }
        } catch (PackageManager.NameNotFoundException e3) {
        } catch (Throwable th) {
        }
        // The stop check and the file-time reads run only when the package was found.
        if (packageInfo != null) {
            File stopFile = AccountFileHelper.getStopFile(context, info);
            if (stopFile != null && stopFile.exists()) {
                return null;
            }
        }
        long inuseLastModified = 0;
        long lastModified = 0;
        if (packageInfo != null) {
            try {
                File inuseFile = AccountFileHelper.getInUseFile(context, info);
                // A missing in-use file gives lastModified 0, and a null from getInUseFile is
                // caught, which also leaves 0.
                inuseLastModified = inuseFile.lastModified();
            } catch (Throwable th2) {
            }
            try {
                lastModified = new File(info.serviceInfo.applicationInfo.sourceDir).lastModified();
            } catch (Throwable th3) {
            }
        }
        return new PackageDescriptor(pkg, major, minor, installTime, lastModified, inuseLastModified);
    }
}
