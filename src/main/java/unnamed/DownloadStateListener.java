/*
 * Relays download and install lifecycle events for one download id to two status sinks and to
 * extra listeners. Start, failure, finish and install push a status code to the scene helper and
 * the video ad manager. Finish and install also queue a message on the shared DownloadMonitor
 * handler, which later logs or reloads the template cache. Every event is forwarded to the weakly
 * held DownloadListener4 instances, but only while FeatureSwitch2 is enabled.
 */
package unnamed;

import android.net.Uri;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

class DownloadStateListener implements DownloadListener3 {

	/**
	 * Marks a starting download with status 2, the same code used for a failed download.
	 */
	@Override
	public void onDownload(String downloadId) {
		if (DownloadMonitor.debug)
			Log.d("DownloadMonitor", "onDownload downloadid:" + downloadId);
		// Both sinks receive the same code. Across this class it is 2 on start and failure, 1 on
		// finish and 0 on install.
		NewsExportHelper.getSceneHelper().updateStatus(downloadId, 2);
		VideoAdManager.getInstance().setAppStatus(downloadId, 2);
		// The same fan-out appears in every method. A null or empty holder list skips it, and
		// listeners that were garbage-collected are skipped but left in the list.
		if (FeatureSwitch2.isFeatureEnabled()) {
			final ArrayList<WeakReference<DownloadListener4>> extraListeners = DownloadListenerHolder.getListeners();
			if (extraListeners != null && extraListeners.size() > 0) {
				for (final WeakReference<DownloadListener4> extraListener : extraListeners) {
					DownloadListener4 listener = extraListener.get();
					if (listener != null) {
						listener.onDownload(downloadId);
					}
				}
			}
		}
	}

	/**
	 * Forwards only the percent. Neither status sink is updated for progress.
	 */
	@Override
	public void onProgressUpdate(String downloadId, int percent) {
		if (DownloadMonitor.debug)
			Log.d("DownloadMonitor", "onProgressUpdate downloadid:" + downloadId);
		if (FeatureSwitch2.isFeatureEnabled()) {
			final ArrayList<WeakReference<DownloadListener4>> extraListeners = DownloadListenerHolder.getListeners();
			if (extraListeners != null && extraListeners.size() > 0) {
				for (final WeakReference<DownloadListener4> extraListener : extraListeners) {
					DownloadListener4 listener = extraListener.get();
					if (listener != null) {
						listener.onProgressUpdate(downloadId, percent);
					}
				}
			}
		}
	}

	/**
	 * Queues message code 0 for the handler and reports status 1 to both sinks.
	 */
	@Override
	public void onDownloadFinished(String downloadId, Uri fileUri) {
		if (DownloadMonitor.debug)
			Log.d("DownloadMonitor", "onDownloadFinished downloadid:" + downloadId);

		// The handler is created here on first use if the click listener or another event has not
		// already created it.
		if (DownloadMonitor.handler == null) {
			DownloadMonitor.handler = new DownloadHandler2();
		}
		if (DownloadMonitor.handler != null) {
			Message message = DownloadMonitor.handler.obtainMessage();
			message.what = 0;
			message.obj = downloadId;
			
			// Seeding with the current time and calling nextInt(5000) gives a delay of 0 to 4999
			// ms. A draw of 1234, for example, delivers the message after about 1.2 s.
			final Random random = new Random(System.currentTimeMillis());
			final int time = random.nextInt(5000);
			DownloadMonitor.handler.sendMessageDelayed(message, time);
		}

		NewsExportHelper.getSceneHelper().updateStatus(downloadId, 1);
		VideoAdManager.getInstance().setAppStatus(downloadId, 1);
		if (FeatureSwitch2.isFeatureEnabled()) {
			final ArrayList<WeakReference<DownloadListener4>> extraListeners = DownloadListenerHolder.getListeners();
			if (extraListeners != null && extraListeners.size() > 0) {
				for (final WeakReference<DownloadListener4> extraListener : extraListeners) {
					DownloadListener4 listener = extraListener.get();
					if (listener != null) {
						listener.onDownloadFinished(downloadId);
					}
				}
			}
		}
	}

	/**
	 * Failure resets the status to 2, the same as a fresh start, and forwards the error code
	 * unchanged.
	 */
	@Override
	public void onDownloadFailed(String downloadId, int error) {
		if (DownloadMonitor.debug)
			Log.d("DownloadMonitor", "onDownloadFailed downloadid:" + downloadId);
		NewsExportHelper.getSceneHelper().updateStatus(downloadId, 2);
		VideoAdManager.getInstance().setAppStatus(downloadId, 2);
		if (FeatureSwitch2.isFeatureEnabled()) {
			final ArrayList<WeakReference<DownloadListener4>> extraListeners = DownloadListenerHolder.getListeners();
			if (extraListeners != null && extraListeners.size() > 0) {
				for (final WeakReference<DownloadListener4> extraListener : extraListeners) {
					DownloadListener4 listener = extraListener.get();
					if (listener != null) {
						listener.onDownloadFailed(downloadId, error);
					}
				}
			}
		}
	}

	/**
	 * Pause, resume and cancel reach only the extra listeners. Neither status sink is told.
	 */
	@Override
	public void onDownloadPaused(String downloadId) {
		if (DownloadMonitor.debug)
			Log.d("DownloadMonitor", "onDownloadPaused downloadid:" + downloadId);
		if (FeatureSwitch2.isFeatureEnabled()) {
			final ArrayList<WeakReference<DownloadListener4>> extraListeners = DownloadListenerHolder.getListeners();
			if (extraListeners != null && extraListeners.size() > 0) {
				for (final WeakReference<DownloadListener4> extraListener : extraListeners) {
					DownloadListener4 listener = extraListener.get();
					if (listener != null) {
						listener.onDownloadPaused(downloadId);
					}
				}
			}
		}
	}

	@Override
	public void onDownloadResumed(String downloadId) {
		if (DownloadMonitor.debug)
			Log.d("DownloadMonitor", "onDownloadResumed downloadid:" + downloadId);
		if (FeatureSwitch2.isFeatureEnabled()) {
			final ArrayList<WeakReference<DownloadListener4>> extraListeners = DownloadListenerHolder.getListeners();
			if (extraListeners != null && extraListeners.size() > 0) {
				for (final WeakReference<DownloadListener4> extraListener : extraListeners) {
					DownloadListener4 listener = extraListener.get();
					if (listener != null) {
						listener.onDownloadResumed(downloadId);
					}
				}
			}
		}
	}

	@Override
	public void onDownloadCanceled(String downloadId) {
		if (DownloadMonitor.debug)
			Log.d("DownloadMonitor", "onDownloadCanceled downloadid:" + downloadId);
		if (FeatureSwitch2.isFeatureEnabled()) {
			final ArrayList<WeakReference<DownloadListener4>> extraListeners = DownloadListenerHolder.getListeners();
			if (extraListeners != null && extraListeners.size() > 0) {
				for (final WeakReference<DownloadListener4> extraListener : extraListeners) {
					DownloadListener4 listener = extraListener.get();
					if (listener != null) {
						listener.onDownloadCanceled(downloadId);
					}
				}
			}
		}
	}

	/**
	 * The order argument is not passed on. Listeners receive only the id through
	 * onStartInstallApk.
	 */
	@Override
	public void onStartInstall(String downloadId, int order) {
		if (DownloadMonitor.debug)
			Log.d("DownloadMonitor", "onStartInstallApk downloadid:" + downloadId);
		if (FeatureSwitch2.isFeatureEnabled()) {
			final ArrayList<WeakReference<DownloadListener4>> extraListeners = DownloadListenerHolder.getListeners();
			if (extraListeners != null && extraListeners.size() > 0) {
				for (final WeakReference<DownloadListener4> extraListener : extraListeners) {
					DownloadListener4 listener = extraListener.get();
					if (listener != null) {
						listener.onStartInstallApk(downloadId);
					}
				}
			}
		}
	}

	/**
	 * As with start-install, order is dropped and only the id is forwarded.
	 */
	@Override
	public void onInstalling(String downloadId, int order) {
		if (DownloadMonitor.debug)
			Log.d("DownloadMonitor", "onInstallingApk downloadid:" + downloadId);
		if (FeatureSwitch2.isFeatureEnabled()) {
			final ArrayList<WeakReference<DownloadListener4>> extraListeners = DownloadListenerHolder.getListeners();
			if (extraListeners != null && extraListeners.size() > 0) {
				for (final WeakReference<DownloadListener4> extraListener : extraListeners) {
					DownloadListener4 listener = extraListener.get();
					if (listener != null) {
						listener.onInstallingApk(downloadId);
					}
				}
			}
		}
	}

	/**
	 * Queues message code 1 after a random delay. Its handler reloads TemplateMemoryCache for this
	 * id.
	 */
	@Override
	public void onInstalled(String downloadId, int order) {
		if (DownloadMonitor.debug)
			Log.d("DownloadMonitor", "onApkInstalled downloadid:" + downloadId);

		if (DownloadMonitor.handler == null) {
			DownloadMonitor.handler = new DownloadHandler2();
		}
		if (DownloadMonitor.handler != null) {
			Message message = DownloadMonitor.handler.obtainMessage();
			message.what = 1;
			message.obj = downloadId;
			
			final Random random = new Random(System.currentTimeMillis());
			final int time = random.nextInt(5000);
			DownloadMonitor.handler.sendMessageDelayed(message, time);
		}

		// Status 0 is sent only on a successful install.
		NewsExportHelper.getSceneHelper().updateStatus(downloadId, 0);
		VideoAdManager.getInstance().setAppStatus(downloadId, 0);
		if (FeatureSwitch2.isFeatureEnabled()) {
			final ArrayList<WeakReference<DownloadListener4>> extraListeners = DownloadListenerHolder.getListeners();
			if (extraListeners != null && extraListeners.size() > 0) {
				for (final WeakReference<DownloadListener4> extraListener : extraListeners) {
					DownloadListener4 listener = extraListener.get();
					if (listener != null) {
						listener.onApkInstalled(downloadId, order);
					}
				}
			}
		}
	}

	/**
	 * The error code is not forwarded. Listeners get only the id, and the status sinks are not
	 * updated.
	 */
	@Override
	public void onInstallFailed(String downloadId, int error) {
		if (DownloadMonitor.debug)
			Log.d("DownloadMonitor", "onApkInstallFailed downloadid:" + downloadId);
		if (FeatureSwitch2.isFeatureEnabled()) {
			final ArrayList<WeakReference<DownloadListener4>> extraListeners = DownloadListenerHolder.getListeners();
			if (extraListeners != null && extraListeners.size() > 0) {
				for (final WeakReference<DownloadListener4> extraListener : extraListeners) {
					DownloadListener4 listener = extraListener.get();
					if (listener != null) {
						listener.onApkInstallFailed(downloadId);
					}
				}
			}
		}
	}
}
