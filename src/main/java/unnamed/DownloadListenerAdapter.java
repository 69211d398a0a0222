/*
 * Implements every DownloadListener3 method with an empty body, so a subclass overrides only the
 * events it cares about and the rest are ignored.
 */
package unnamed;

import android.net.Uri;

/**
 * The class is not abstract, so an instance can be registered as is; it then receives every event
 * and does nothing with it.
 */
public class DownloadListenerAdapter implements DownloadListener3 {
	@Override
	public void onDownload(String downloadId) {
	}

	@Override
	public void onProgressUpdate(String downloadId, int progress) {
	}

	@Override
	public void onDownloadFinished(String downloadId, Uri fileUri) {
	}

	@Override
	public void onDownloadFailed(String downloadId, int errorCode) {
	}

	@Override
	public void onDownloadPaused(String downloadId) {
	}

	@Override
	public void onDownloadResumed(String downloadId) {
	}

	@Override
	public void onDownloadCanceled(String downloadId) {
	}

	@Override
	public void onStartInstall(String downloadId, int installType) {
	}

	@Override
	public void onInstalling(String downloadId, int installType) {
	}

	@Override
	public void onInstalled(String downloadId, int installType) {
	}

	@Override
	public void onInstallFailed(String downloadId, int installType) {
	}
}
