package unnamed;

/**
 * Download and install events of one download id, for the ad templates and the splash
 * download handler. A listener that gives no id hears every download.
 */
public interface DownloadListener4 {

    default String getDownloadId() {
        return null;
    }

    void onDownload(String downloadId);

    void onProgressUpdate(String downloadId, int progress);

    void onDownloadFinished(String downloadId);

    void onDownloadFinished(String downloadId, String downloadFilePath);

    void onDownloadFailed(String downloadId, int reason);

    void onDownloadPaused(String downloadId);

    void onDownloadResumed(String downloadId);

    void onDownloadCanceled(String downloadId);

    void onStartInstallApk(String downloadId);

    void onInstallingApk(String downloadId);

    void onApkInstalled(String downloadId, int installType);

    void onApkInstallFailed(String downloadId);

    void onNoApk(String downloadId);
}
