package unnamed;

class InstallCallback implements InstallCallback3 {
    final InstallApkReceiver receiver;
    final String downloadId;
    final String filePath;

    InstallCallback(InstallApkReceiver receiver, String downloadId, String filePath) {
        this.receiver = receiver;
        this.downloadId = downloadId;
        this.filePath = filePath;
    }

    @Override
    public void onInstallSucceeded() {

    }

    @Override
    public void onInstallFailed() {
        if (DownloadAdDelegate.getInstance().isInstallAllowed(downloadId)) {
            AppStoreInstallUtils.installApk(AppContext.context, filePath);
        }
    }
}
