/*
 * Callbacks for one download and its install, matched by getDownloadId: DownloadBroadcastHandler
 * calls the method for each broadcast event only on listeners whose id equals the broadcast's.
 */
package unnamed;

public interface DownloadListener {

    String getDownloadId();

    void onDownload(String downloadId);

    void onDownloadCanceled(String downloadId);

    void onDownloadFailed(String downloadId, int errorCode);

    void onDownloadFinished(String downloadId);

    /**
     * The path form is the one the broadcast handler calls on finish.
     */
    void onDownloadFinished(String downloadId, String path);

    void onDownloadPaused(String downloadId);

    void onDownloadResumed(String downloadId);

    void onProgressUpdate(String downloadId, int progress);

    void onStartInstallApk(String downloadId);

    void onInstallingApk(String downloadId);

    void onApkInstalled(String downloadId, int installType);

    void onApkInstallFailed(String downloadId);

    void onNoApk(String downloadId);
}
