/*
 * Holds the inputs of one store-install attempt and runs its first step on the pool. It tries to
 * bring up the store app, then after 50 ms posts an AppStoreInstallRequest that reuses these same
 * fields, or reports failure right away.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

final class AppStoreInstallTask implements Runnable {
    final Context context;
    final String apkPath;
    final String packageName;
    final PackageInfo packageInfo;
    final InstallCallback3 callback;

    AppStoreInstallTask(Context context, String apkPath, String packageName, PackageInfo packageInfo, InstallCallback3 callback) {
        this.context = context;
        this.apkPath = apkPath;
        this.packageName = packageName;
        this.packageInfo = packageInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        // both calls always run
        boolean notify = !AppStoreInstallUtils.pingAppStoreProvider(context) &
            AppStoreInstallUtils.startAppStoreActivity(context);

        if (notify) {
            ThreadPoolManager.getInstance().postDelayed(new AppStoreInstallRequest(this), 50L);
        } else {
            // On this path no request is posted, so the callback gets a single failure from here.
            AppStoreInstallUtils.notifyInstallResult(callback, false);
        }
    }
}
