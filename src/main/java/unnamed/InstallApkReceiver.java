package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class InstallApkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.qioo.browser.install_apk".equals(action)) {
            final String path = intent.getStringExtra("path");
            final String downloadId = intent.getStringExtra("downloadID");
            boolean isInstalledBySelf = AppStoreInstallUtils.installApkViaAppStore(AppContext.context, path, new InstallCallback(this, downloadId, path));
            if (!isInstalledBySelf) {
                if (DownloadAdDelegate.getInstance().isInstallAllowed(downloadId)) {
                    AppStoreInstallUtils.installApk(AppContext.context, path);
                }
            }
        }
    }
}
