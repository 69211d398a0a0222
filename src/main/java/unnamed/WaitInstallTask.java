/*
 * Runs on a pool thread, waits until the APK at apkPath is installed and reports the outcome to an
 * InstallCallback2. It first reads the archive's package name and signature digest. If the package
 * is already present it reports at once; otherwise it registers a PackageAddedReceiver, waits on
 * lock for up to timeoutMs and checks again. The receiver shares packageName and lock and wakes
 * the wait when a matching package is added.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

class WaitInstallTask implements Runnable {

    private Context appContext;
    private long timeoutMs;
    private InstallCallback2 callback;
    private String apkPath;
    private String apkMd5;
    /**
     * Set in run before the receiver is registered, and read by PackageAddedReceiver.
     */
    String packageName;
    final Object lock = new Object();

    public WaitInstallTask(Context context, String apkPath, long timeoutMs,
                           InstallCallback2 callback) {
        // The application context is kept so an activity passed in isn't held during the wait.
        appContext = context.getApplicationContext();
        this.timeoutMs = timeoutMs;
        this.callback = callback;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        AppLogger.verbose("WaitInstallTask", "#run : ");
        boolean isInstalled = false;
        PackageManager pm = appContext.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        // Both fields are assigned inside the condition. If the archive can't be read or yields no
        // digest, the callback gets (packageName, false, false), where packageName may still be
        // null.
        if (null != info && !TextUtils.isEmpty(packageName = info.packageName)
                && !TextUtils.isEmpty(apkMd5 = AppJumpUtils
                .getApkSignature(appContext, apkPath))) {
            AppLogger.verboseFormatted("WaitInstallTask", "md5: " + apkMd5 + " packageName: "
                    + packageName, new Object[0]);
            // When isInstalled returns true it has already reported through the callback, so run
            // does nothing more.
            if (!isInstalled()) {
                try {
                    PackageAddedReceiver receiver = new PackageAddedReceiver(this);
                    IntentFilter filter = new IntentFilter(
                            Intent.ACTION_PACKAGE_ADDED);
                    filter.addDataScheme("package");
                    AppLogger.verbose("WaitInstallTask",
                            "#run : registerReceiver");
                    // Registered before waiting so an install during the wait can end it early.
                    appContext.getApplicationContext().registerReceiver(
                            receiver, filter);
                    synchronized (lock) {
                        try {
                            AppLogger.verbose("WaitInstallTask", "#run : wait");
                            // Returns on notification or on timeout, and the check below decides
                            // the result either way. An install reported before the wait starts is
                            // still found, only after the full timeout.
                            lock.wait(timeoutMs);
                        } catch (Throwable e) {

                        }
                    }
                    try {
                        AppLogger.verbose("WaitInstallTask",
                                "#run : unregisterReceiver");
                        // The receiver may already have unregistered itself after a match, so a
                        // failure here is ignored.
                        appContext.getApplicationContext().unregisterReceiver(
                                receiver);
                    } catch (Throwable e) {

                    }
                    // 判断结果
                    isInstalled = isInstalled();
                } catch (Exception e) {
                    isInstalled = false;
                }
                if (!isInstalled && null != callback) {
                    callback.onInstallResult(packageName, false, false);
                }
            }
        } else {
            if (null != callback) {
                callback.onInstallResult(packageName, false, false);
            }
        }
    }

    /**
     * When the package is present, compares the installed signature digest with the archive's,
     * calls the callback with (packageName, true, same) and returns true. Otherwise it returns
     * false without calling back. For example, an install signed with a different key gives (name,
     * true, false).
     */
    private boolean isInstalled() {
        AppLogger.verbose("WaitInstallTask", "#checkInstall : ");
        boolean isInstalled = false;
        if (AppJumpUtils.isPackageInstalled(appContext, packageName)) {
            boolean isSameMd5 = false;
            if (null != apkMd5) {
                String md5 = AppJumpUtils.getInstalledSignature(appContext,
                        packageName);
                isSameMd5 = apkMd5.equals(md5);
            }
            if (null != callback) {
                callback.onInstallResult(packageName, true, isSameMd5);
            }
            Log.v("WaitInstallTask", "#checkInstall : true");
            isInstalled = true;
        } else {
            AppLogger.verbose("WaitInstallTask", "#checkInstall : false");
        }
        return isInstalled;
    }

}
