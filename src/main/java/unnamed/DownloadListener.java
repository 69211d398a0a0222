package unnamed;

/**
 * Callbacks keyed by the id returned from getDownloadId. The handler calls only the two-argument
 * onDownloadFinished.
 */
public interface DownloadListener {

    String getDownloadId();

    void onDownload(String str);

    void onDownloadCanceled(String str);

    void onDownloadFailed(String str, int i);

    void onDownloadFinished(String str);

    void onDownloadFinished(String str, String str2);

    void onDownloadPaused(String str);

    void onDownloadResumed(String str);

    void onProgressUpdate(String str, int i);

    void onStartInstallApk(String str);

    void onInstallingApk(String str);

    void onApkInstalled(String str, int i);

    void onApkInstallFailed(String str);

    void onNoApk(String str);
}
