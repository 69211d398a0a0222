/*
 * Turns download-manager callbacks, keyed by download id, into ad reports. Each callback reads the
 * ad cached in AdTemplateCache under that id: splash-format entries go to the reportTorch methods
 * as SplashBaseModel, and everything else is parsed as AdTemplateBase. AppDownloadAd events go to
 * the ad data's event tracker, while other ads go to AdReporter and, for TorchTemplate, to
 * TorchManager as well. Flags written back into the cached JSON keep start, finish and install
 * from being reported twice for the same id. After an install the cache entry is removed, and the
 * app may be launched depending on the cloud config.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qihoo360.newssdkad.model.cloud.CloudAdConfigModel;
import com.qihoo360.newssdkad.splash.model.SplashBaseModel;
import com.qihoo360.newssdkad.splash.model.TorchSplashModel;

import org.json.JSONArray;

public class SplashDownloadHelper{

	private static final String TAG = SplashDownloadHelper.class.getSimpleName();

	/**
	 * Marks the start of a download as already handled when downloadState is 1. onDownloadStart
	 * treats clickable as the start-reported flag and will skip this ad. An empty toJsonString
	 * leaves the cache untouched.
	 */
	static void saveDownloadState(AdTemplateBase torpedo) {
		if (torpedo == null 
				|| TextUtils.isEmpty(torpedo.toJsonString())) {
			return;
		}

		if (torpedo.downloadState == 1) {
			torpedo.clickable = true;
			AdTemplateCache.put(torpedo.downloadId, torpedo.toJsonString());
		}
	}

	/**
	 * Splash-model counterpart of saveDownloadState: with status 1 it sets reportDownloadStart, so
	 * reportTorchDownloadStart returns without reporting.
	 */
	static void markDownloadReported(SplashBaseModel torpedo) {
		if (torpedo == null 
				|| TextUtils.isEmpty(torpedo.toJsonString())) {
			return;
		}

		if (torpedo.status == 1) {
			torpedo.reportDownloadStart = true;
			AdTemplateCache.put(torpedo.downloadid, torpedo.toJsonString());
		}
	}

	/**
	 * Reports the first start of a download. The clickable check and the cache write after it make
	 * the report happen once per id; a missing context skips both, so a later callback can still
	 * report.
	 */
	public static void onDownloadStart(String downloadId) {
		String cache = AdTemplateCache.get(downloadId);
		// splash templates are cached in their own format
		if (SplashBaseModel.isSplashTemplateCache(cache)) {
			reportTorchDownloadStart(cache, downloadId);
			return;
		}

		AdTemplateBase task = AdTemplateBase.parseTemplate(cache);

		if (task != null && !task.clickable && AppContextHolder.getContext() != null) {
			if (task instanceof AppDownloadAd) {
				if (task.adData != null) {
					task.adData.getEventTracker().onEvent(AdEventType.BEGIN_DOWNLOAD);
				}
			} else {
				if (task instanceof TorchTemplate) {
					TorchManager.getInstance()
							.onDownloadStarted(
									AppContextHolder.getContext(),
							AdSpaceManager.getInstance().getAppId("torch"),
									((TorchTemplate) task).adKey);
				}
				// AdReporter ignores AppDownloadAd, so the DOWNLOAD state is only ever sent from
				// this branch.
				AdReporter.reportDownloadState(task, ActionType.DOWNLOAD);
			}
			task.clickable = true;
			AdTemplateCache.put(downloadId, task.toJsonString());
		}
	}

	/**
	 * Progress is only forwarded to TorchManager for TorchTemplate ads. It is not reported to
	 * AdReporter, and nothing is written back to the cache.
	 */
	public static void onDownloadProgress(String downloadId, int progress) {
		String cache = AdTemplateCache.get(downloadId);
		if (SplashBaseModel.isSplashTemplateCache(cache)) {
			reportTorchDownloadProgress(cache, downloadId, progress);
			return;
		}
		AdTemplateBase task = AdTemplateBase.parseTemplate(cache);

		if (task != null && AppContextHolder.getContext() != null && task instanceof TorchTemplate) {
			TorchManager.getInstance()
					.onDownloadProgress(
							AppContextHolder.getContext(),
							AdSpaceManager.getInstance().getAppId("torch"),
							((TorchTemplate) task).adKey, progress);
		}
	}

	/**
	 * Reports the finish once, using pendingDownload as the finished flag. It stores targetPath in
	 * extraInfo, which openInstalledApp later parses for a package name when the ad has none.
	 */
	public static void onDownloadFinish(String downloadId, String targetPath) {
		String cache = AdTemplateCache.get(downloadId);
		if (SplashBaseModel.isSplashTemplateCache(cache)) {
			reportTorchDownloadFinish(cache, downloadId, targetPath);
			return;
		}
		AdTemplateBase task = AdTemplateBase.parseTemplate(cache);
		if (task != null && !task.pendingDownload && AppContextHolder.getContext() != null) {
			if (task instanceof AppDownloadAd) {
				if (task.adData != null) {
					task.adData.getEventTracker().onEvent(AdEventType.DOWNLOAD);
				}
			} else {
				if (task instanceof TorchTemplate) {
					// A TorchManager failure is caught, so the DOWNLOAD_FINISH report and the
					// cache write still happen.
					try {
						TorchManager
								.getInstance()
								.onDownloadCompleted(
										AppContextHolder.getContext(),
										AdSpaceManager.getInstance().getAppId(
												"torch"),
										((TorchTemplate) task).adKey);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				AdReporter.reportDownloadState(task, ActionType.DOWNLOAD_FINISH);
			}
			task.extraInfo = targetPath;
			task.pendingDownload = true;
			AdTemplateCache.put(downloadId, task.toJsonString());
		}
	}

	/**
	 * Failures carry no flag and change no cache entry, so every failure callback for an id is
	 * reported again.
	 */
	public static void onDownloadFailed(String downloadId, int errorCode) {
		String cache = AdTemplateCache.get(downloadId);
		if (SplashBaseModel.isSplashTemplateCache(cache)) {
			reportTorchDownloadError(cache, downloadId, errorCode);
			return;
		}

		AdTemplateBase task = AdTemplateBase.parseTemplate(cache);
		if (task != null && AppContextHolder.getContext() != null){
			if (task instanceof AppDownloadAd) {
				if (task.adData != null) {
					task.adData.getEventTracker().onEvent(AdEventType.DOWNLOAD_FAILED);
				}
			} else {
				if (task instanceof TorchTemplate) {
					TorchManager
							.getInstance()
							.onDownloadError(
									AppContextHolder.getContext(),
									AdSpaceManager.getInstance().getAppId("torch"),
									((TorchTemplate) task).adKey, errorCode, "");
				}
				AdReporter.reportDownloadError(task, ActionType.DOWNLOAD_FAILED, errorCode);
			}
		}
	}

	/**
	 * Reports the install once per id through the installed flag. For TorchTemplate, a daemon task
	 * then compares the installed apk's hash with the download.
	 */
	public static void onInstallComplete(String downloadId, int installType) {
		String cache = AdTemplateCache.get(downloadId);
		if (SplashBaseModel.isSplashTemplateCache(cache)) {
			reportTorchInstall(cache, downloadId, installType);
			return;
		}
		AdTemplateBase task = AdTemplateBase.parseTemplate(cache);
		if (task != null && !task.installed && AppContextHolder.getContext() != null){
			if (task instanceof AppDownloadAd) {
				if (task.adData != null) {
					task.adData.getEventTracker().onEvent(AdEventType.INSTALL_COMPLETE);
				}
			} else {
				if (task instanceof TorchTemplate) {
					TorchManager.getInstance()
							.onApkInstalled(AppContextHolder.getContext(),
									AdSpaceManager.getInstance().getAppId("torch"),
									((TorchTemplate) task).adKey);
					final TorchTemplate torch = (TorchTemplate) task;
					// checks in the background whether the installed apk is the downloaded one
					ThreadHelper.runOnDaemon(new InstallCheckRunnable(torch));
				}
				AdReporter.reportDownloadState(task, ActionType.INSTALL_COMPLETE);
			}
			// The flag is stored before handleInstalled, which removes the whole cache entry for
			// this id.
			task.installed = true;
			AdTemplateCache.put(downloadId, task.toJsonString());
			handleInstalled(AppContextHolder.getContext(),task,downloadId,installType);
		}
	}

	/**
	 * Drops the cached entry, then opens the app when there is no cloud config or its auto_open is
	 * 1; any other value, such as 0, leaves the app closed.
	 */
	public static void handleInstalled(Context context,AdTemplateBase torpedo, String downloadId, int installType) {
		AdTemplateCache.remove(downloadId);
		CloudAdConfigModel.Config red = CloudConfigStore.getConfig(AppContextHolder.getContext());
		// opens the app unless the cloud config turns auto open off
		if (red == null || red.getAuto_open() == 1) {
			openInstalledApp(context,torpedo);
		}
	}

	/**
	 * Needs a package name or an apk path; the name comes from torpedo.packageName or, failing
	 * that, from the apk at extraInfo. After the launch, TorchTemplate ads notify TorchManager's
	 * onApkInstalled again, and all non-AppDownloadAd ads report OPEN.
	 */
	private static void openInstalledApp(Context context,AdTemplateBase torpedo) {
		if (context == null || torpedo == null || (TextUtils.isEmpty(torpedo.extraInfo) && TextUtils.isEmpty(torpedo.packageName))) {
			return;
		}
		try {
			PackageManager pm = context.getPackageManager();
			String packageName = torpedo.packageName;
			if (TextUtils.isEmpty(packageName)){
				// getPackageArchiveInfo reads the package name from the apk file itself, which
				// covers ads that carry no package name.
				PackageInfo pkgInfo = pm.getPackageArchiveInfo(torpedo.extraInfo, 0);
				if (pkgInfo != null) {
					packageName = pkgInfo.packageName;
				}
			}

			if (!TextUtils.isEmpty(packageName)) {
				Intent intent = pm.getLaunchIntentForPackage(packageName);
				// Android requires NEW_TASK when an activity is started from a non-Activity
				// context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				context.startActivity(intent);

				if (torpedo instanceof AppDownloadAd) {
					if (torpedo.adData != null) {
						torpedo.adData.getEventTracker().onEvent(AdEventType.ACTIVE);
					}
				} else {
					if (torpedo instanceof TorchTemplate) {
						TorchManager
								.getInstance()
								.onApkInstalled(
										context,
										AdSpaceManager.getInstance().getAppId(
												"torch"),
										((TorchTemplate) torpedo).adKey);
					}
					AdReporter.reportDownloadState(torpedo, ActionType.OPEN);
				}
				AdLog.printError(TAG, "openApp package_name:" + packageName);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Sends the splash download start once, guarded by reportDownloadStart. Only TorchSplashModel
	 * is reported: TorchManager is told, and a DownloadReport carrying the model JSON goes to
	 * AdReporter.reportSplash. The flag is saved only with a non-empty id and a context.
	 */
	private static void reportTorchDownloadStart(String cache, String downloadId) {
		SplashBaseModel torch = SplashBaseModel.createFromJsonString(cache);
		if (torch == null || torch.reportDownloadStart ) {
			return;
		}

		if (!TextUtils.isEmpty(downloadId) && AppContextHolder.getContext() != null) {
			if (torch instanceof TorchSplashModel) {
				TorchManager
						.getInstance()
						.onDownloadStarted(
								AppContextHolder.getContext(),
						AdSpaceManager.getInstance().getAppId("torch"),
								((TorchSplashModel)torch).key);

				// ads_id is the slot code AdSlotRegistry gives for 1, the same lookup every splash
				// report in this class uses.
				String id = AdSlotRegistry.getSlotCode(1);
				JSONArray arr = new JSONArray();
				JsonUtils3.addJsonObject(arr, torch.toJson());
				DownloadReport rep = new DownloadReport();
				rep.setChannel("torch").setBid(torch.bid)
						.setAdsId(id).setData(arr).setState(ActionType.DOWNLOAD);
				AdReporter.reportSplash(rep);
			}
			// Set outside the instanceof check, so entries of other model types are marked too,
			// although nothing was sent for them.
			torch.reportDownloadStart = true;
			AdTemplateCache.put(downloadId, torch.toJsonString());
		}
	}

	/**
	 * Progress only reaches TorchManager; no flag, report or cache write is involved.
	 */
	private static void reportTorchDownloadProgress(String cache, String downloadId,int progress) {
		SplashBaseModel torch = SplashBaseModel.createFromJsonString(cache);
		if (torch == null) {
			return;
		}

		if (!TextUtils.isEmpty(downloadId) && AppContextHolder.getContext() != null) {
			if (torch instanceof TorchSplashModel) {
				TorchManager
						.getInstance()
						.onDownloadProgress(
								AppContextHolder.getContext(),
						AdSpaceManager.getInstance().getAppId("torch"),
								((TorchSplashModel)torch).key, progress);
			}
		}
	}

	/**
	 * Guarded by reportDownloadFinished, like the start report. It also stores the path in
	 * downloadPath, which openInstalledAppModel parses when app_pkg is empty.
	 */
	private static void reportTorchDownloadFinish(String cache, String downloadId, String path) {
		SplashBaseModel torch = SplashBaseModel.createFromJsonString(cache);
		if (torch == null || torch.reportDownloadFinished) {
			return;
		}

		if (!TextUtils.isEmpty(downloadId) && AppContextHolder.getContext() != null) {
			if (torch instanceof TorchSplashModel) {
				TorchManager
						.getInstance()
						.onDownloadCompleted(
								AppContextHolder.getContext(),
						AdSpaceManager.getInstance().getAppId("torch"),
								((TorchSplashModel)torch).key);

				String id = AdSlotRegistry.getSlotCode(1);
				JSONArray arr = new JSONArray();
				JsonUtils3.addJsonObject(arr, torch.toJson());
				DownloadReport rep = new DownloadReport();
				rep.setChannel("torch").setBid(torch.bid)
						.setAdsId(id).setData(arr).setState(ActionType.DOWNLOAD_FINISH);
				AdReporter.reportSplash(rep);
			}
			torch.downloadPath = path;
			torch.reportDownloadFinished = true;
			AdTemplateCache.put(downloadId, torch.toJsonString());
		}
	}

	/**
	 * No guard flag, so every failure is reported, with errorCode attached through
	 * setStateWithCode.
	 */
	private static void reportTorchDownloadError(String cache, String downloadId, int errorCode) {
		SplashBaseModel torch = SplashBaseModel.createFromJsonString(cache);
		if (torch == null) {
			return;
		}

		if (!TextUtils.isEmpty(downloadId) && AppContextHolder.getContext() != null) {
			if (torch instanceof TorchSplashModel) {
				TorchManager
						.getInstance()
						.onDownloadError(
								AppContextHolder.getContext(),
						AdSpaceManager.getInstance().getAppId("torch"),
								((TorchSplashModel)torch).key, errorCode, "");

				String id = AdSlotRegistry.getSlotCode(1);
				JSONArray arr = new JSONArray();
				JsonUtils3.addJsonObject(arr, torch.toJson());
				DownloadReport rep = new DownloadReport();
				rep.setChannel("torch").setBid(torch.bid)
						.setAdsId(id).setData(arr).setStateWithCode(ActionType.DOWNLOAD_FAILED,errorCode);
				AdReporter.reportSplash(rep);
			}
		}
	}

	/**
	 * Reports the install once through reportInstalled, then hands over to handleInstalledModel,
	 * which removes the entry just written.
	 */
	private static void reportTorchInstall(String cache, String downloadId, int installType) {
		SplashBaseModel torch = SplashBaseModel.createFromJsonString(cache);
		if (torch == null || torch.reportInstalled ) {
			return;
		}

		if (!TextUtils.isEmpty(downloadId) && AppContextHolder.getContext() != null) {
			if (torch instanceof TorchSplashModel) {
				TorchManager.getInstance()
						.onApkInstalled(AppContextHolder.getContext(),
						AdSpaceManager.getInstance().getAppId("torch"),
								((TorchSplashModel)torch).key);

				String id = AdSlotRegistry.getSlotCode(1);
				JSONArray arr = new JSONArray();
				JsonUtils3.addJsonObject(arr, torch.toJson());
				DownloadReport rep = new DownloadReport();
				rep.setChannel("torch").setBid(torch.bid)
						.setAdsId(id).setData(arr).setState(ActionType.INSTALL_COMPLETE);
				AdReporter.reportSplash(rep);
			}
			torch.reportInstalled = true;
			AdTemplateCache.put(downloadId, torch.toJsonString());
			handleInstalledModel(AppContextHolder.getContext(),torch,downloadId,installType);
		}
	}

	/**
	 * Same rule as handleInstalled: with no cloud config, or with auto_open 1, the app is opened.
	 */
	public static void handleInstalledModel(Context context,  SplashBaseModel torch, String downloadId, int installType) {
		AdTemplateCache.remove(downloadId);
		CloudAdConfigModel.Config red = CloudConfigStore.getConfig(AppContextHolder.getContext());
		if (red == null || red.getAuto_open() == 1) {
			openInstalledAppModel(context,torch);
		}
	}

	/**
	 * Splash-model mirror of openInstalledApp: the package comes from app_pkg or from the apk at
	 * downloadPath, and only TorchSplashModel is reported as OPEN after the launch.
	 */
	private static void openInstalledAppModel(Context context,SplashBaseModel model) {
		if (context == null || model == null || (TextUtils.isEmpty(model.downloadPath) && TextUtils.isEmpty(model.app_pkg))) {
			return;
		}
		try {
			PackageManager pm = context.getPackageManager();
			String packageName = model.app_pkg;
			if (TextUtils.isEmpty(packageName)){
				PackageInfo pkgInfo = pm.getPackageArchiveInfo(model.downloadPath, 0);
				if (pkgInfo != null) {
					packageName = pkgInfo.packageName;
				}
			}

			if (!TextUtils.isEmpty(packageName)) {
				Intent intent = pm.getLaunchIntentForPackage(packageName);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				context.startActivity(intent);

				if (model instanceof TorchSplashModel) {
					TorchManager
							.getInstance()
							.onApkInstalled(
									context,
							AdSpaceManager.getInstance().getAppId("torch"),
									((TorchSplashModel) model).key);

					String id = AdSlotRegistry.getSlotCode(1);
					JSONArray arr = new JSONArray();
					JsonUtils3.addJsonObject(arr, model.toJson());
					DownloadReport rep = new DownloadReport();
					rep.setChannel("torch").setBid(model.bid)
							.setAdsId(id).setData(arr).setState(ActionType.OPEN);
					AdReporter.reportSplash(rep);
				}
				AdLog.printError(TAG, "openApp package_name:" + packageName);
			}
		} catch (Exception e) {
		}

	}
}
