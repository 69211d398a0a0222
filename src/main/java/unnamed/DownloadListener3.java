/*
 * Callbacks for one download's life cycle: start, progress, finish, failure, pause, resume and
 * cancel, followed by the APK install steps. Each call identifies the download by its id string.
 */
package unnamed;

import android.net.Uri;

public interface DownloadListener3 {
	void onDownload(String downloadId);

	void onProgressUpdate(String downloadId, int progress);

	void onDownloadFinished(String downloadId, Uri fileUri);

	void onDownloadPaused(String downloadId);

	void onDownloadFailed(String downloadId, int errorCode);

	void onDownloadResumed(String downloadId);

	void onStartInstall(String downloadId, int installType);

	void onDownloadCanceled(String downloadId);

	void onInstalling(String downloadId, int installType);

	void onInstalled(String downloadId, int installType);

	void onInstallFailed(String downloadId, int installType);
}
