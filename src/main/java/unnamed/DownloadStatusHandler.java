package unnamed;

import android.text.TextUtils;

final class DownloadStatusHandler implements InstallCallback2 {
    final String downloadId;

    DownloadStatusHandler(String downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public void onInstallResult(String packageName, boolean installSuccess, boolean silentInstall) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(downloadId)) {
            return;
        }
        if (installSuccess) {
            if (!TextUtils.isEmpty(downloadId)) {
                String packageNameStr = DownloadAdDelegate.apkPackageNames.remove(downloadId);
                if (!TextUtils.isEmpty(packageNameStr)) {
                    DownloadAdDelegate.callbackDownload(10, downloadId);
                }
            }
        } else {
            if (TextUtils.isEmpty(DownloadAdDelegate.apkPackageNames.get(downloadId))) {
                DownloadAdDelegate.apkPackageNames.put(downloadId, packageName);
            }
            DownloadAdDelegate.callbackDownload(11, downloadId);
        }
    }
}
