/*
 * Singleton that manages app downloads for video ads. It resolves a DownloadConfig per ad type and
 * scene, maps each file URL plus MD5 to a stable download id, and tracks a status per id.
 * Download, pause and path lookups are passed to the DownloadHandler3 that SdkParams supplies. The
 * constructor restores the relate counter, saved statuses and saved configs from the
 * news_sdk_video_ad preferences, then scans a download folder on its own thread for matching
 * archives. handleDownloadClick decides whether to start a download, ask the user over mobile
 * data, wait on the battery, or broadcast a cancel.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.qihoo360.newssdk.view.utils.CommonDialogPopupWindow;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONObject;

public class VideoAdManager {

	
	private static final boolean DEBUG = SdkParams.isDebug();
	
	/**
	 * The holder class loads on the first call, so construction and its preference reads happen
	 * then.
	 */
	public static VideoAdManager getInstance() {
		return VideoAdManagerHolder.instance;
	}
	
	/**
	 * Both id maps are filled together, by initSavedAppStatus and getDownloadId, so an id found
	 * here also has an entry in appStatusMap.
	 */
	private final HashMap<String, String> appIdMap = new HashMap<String, String>();		// url+md5 vs. downloadId
	
	private final HashMap<String, AppDownloadInfo> appStatusMap = new HashMap<String, AppDownloadInfo>();		//downloadId vs. AppDownloadInfo
	
	private DownloadConfig default_config = null;
	/**
	 * Keyed by formatPairKey(type, scene), plus an optional "*" entry that getConfig uses as a
	 * fallback for any pair; filled from saved preferences and cloud replies.
	 */
	final HashMap<String, DownloadConfig> configMap = new HashMap<String, DownloadConfig>();

	private final String downloadDir = "/sdcard/360Download/";
	
	// 静默安装的包名 vs. 安装包路径
	final HashMap<String, String> silentAppPaths = new HashMap<String, String>();
	
	private long relateDoTimeStart;		// 当前计数周期的开始时间
	private long relateDoCount;		// 当前周期内的计数
	
	
	public VideoAdManager() {
		super();
		
		// Saved configs load last, and that step starts the archive scan with their package names.
		loadRelateState();
		this.initSavedAppStatus();
		this.initSavedVideoAdConfig();
	}

	/**
	 * With no context yet, both values start at 0 and nothing is read.
	 */
	private void loadRelateState() {
		if (SdkParams.getContext() == null) {
			relateDoTimeStart = 0l;
			relateDoCount = 0l;
		} else {
			relateDoTimeStart = PrefsHelper.getLong(SdkParams.getContext(), "pref_key_relate_do_time_start", 0l, "news_sdk_video_ad");
			relateDoCount = PrefsHelper.getLong(SdkParams.getContext(), "pref_key_relate_do_count", 0l, "news_sdk_video_ad");
		}
	}
	
	/**
	 * Starts a new counting period once more than config.relateInterval seconds have passed, with
	 * now in milliseconds. For example, with an interval of 60 and a start of 1,000,000, a now of
	 * 1,060,001 resets the count to 0 and moves the start to now. Nothing happens when no config
	 * resolves for the news video scene.
	 */
	public void checkRelateInterval(long now) {
		DownloadConfig config = this.getConfig(SdkParams.getVideoInfoScene(), SdkParams.getVideoInfoSubsceneNews());
		if (config != null && now - relateDoTimeStart > config.relateInterval * 1000l) {
			saveRelateCount(0l);
			this.relateDoTimeStart = now;
			PrefsHelper.putLong(SdkParams.getContext(), "pref_key_relate_do_time_start", now, "news_sdk_video_ad");
		}
	}
	
	/**
	 * A negative stored count is treated as 0, so the next increment yields 1.
	 */
	public void incrementRelateCount() {
		relateDoCount = (relateDoCount >= 0l ? relateDoCount : 0l);
		saveRelateCount(relateDoCount + 1l);
	}
	
	/**
	 * Negative counts are clamped to 0 before the value is stored and persisted.
	 */
	private void saveRelateCount(long count) {
		relateDoCount = count >= 0l ? count : 0l;
		PrefsHelper.putLong(SdkParams.getContext(), "pref_key_relate_do_count", relateDoCount, "news_sdk_video_ad");
	}

	public long getRelateDoCount() {
		return relateDoCount;
	}
	
	/**
	 * Rebuilds both id maps from the JSON object under pref_key_app_status, whose keys are
	 * download ids and whose values are AppDownloadInfo JSON. If the text is malformed, the
	 * entries added before the error are kept.
	 */
	private void initSavedAppStatus() {
		VideoAdLog.logInfo("VideoAdManager", "#initSavedAppStatus : ");
		if (SdkParams.getContext() == null) return;
		
		String ads = PrefsHelper.getString(SdkParams.getContext(), "pref_key_app_status", "", "news_sdk_video_ad");
		if (!TextUtils.isEmpty(ads)) {
			try {
				JSONObject json = new JSONObject(ads);
				Iterator<String> it = json.keys();
				while(it.hasNext()) {
					String k = it.next();
					AppDownloadInfo d = AppDownloadInfo.fromJson(json.optJSONObject(k));
					if (d != null) {
						appStatusMap.put(k, d);
						// This reverse entry lets getDownloadId return the same id for the same
						// url and md5 after a restart.
						appIdMap.put(buildKey(d.url, d.md5), k);
					}
				}
			} catch (Throwable ignore) { }
		}
	}
	
	
	/**
	 * Loads each preference whose key starts with pref_key_current_config; the remainder of the
	 * key is the configMap key, matching the form saveCurrentConfig writes.
	 */
	private void initSavedVideoAdConfig() {
		VideoAdLog.logInfo("VideoAdManager", "#initSavedVideoAdConfig : ");
		if (SdkParams.getContext() == null) return;
		String[] keys = PrefsHelper.getAllKeys(SdkParams.getContext(), "news_sdk_video_ad");
		
		ArrayList<String> lPackages = new ArrayList<String>();
		ArrayList<String> lSignatures = new ArrayList<String>();
		
		if (keys != null) {
			for(String k : keys) {
				if (!TextUtils.isEmpty(k) && k.startsWith("pref_key_current_config")) {
					DownloadConfig config = DownloadConfig.fromJson(PrefsHelper.getString(SdkParams.getContext(), k, "", "news_sdk_video_ad"));
					if (config != null) {
						VideoAdLog.logInfo("VideoAdManager", "#initSavedVideoAdConfig : key = " + k + "\n config = " + config.toJson());
						this.configMap.put(k.substring("pref_key_current_config".length()), config);
						lPackages.add(config.packageName);
						// Added together with the package name, so index i in both lists belongs
						// to the same config.
						lSignatures.add(config.signatureMd5);
					}
				}
			}
		}
		
		// 开启新线程扫描下载目录中的安装包
		scanApps(this.downloadDir, lPackages, lSignatures);
	}
	
	/**
	 * 扫描sdcard的保存指定软件
	 */
	private void scanApps(final String filePath, final ArrayList<String> packageNames, final ArrayList<String> signatureMd5s) {
		VideoAdLog.logInfo("VideoAdManager", "#scanApps : ");
		// Nothing is scanned without a path, both lists and at least one package.
		if (TextUtils.isEmpty(filePath) || packageNames == null || signatureMd5s == null || packageNames.size() == 0) return;
		
		File f = new File(filePath);
		if (!f.isDirectory() || !f.exists()) return;
		
		final Context context = SdkParams.getContext();
		if (context == null) return;
		
		// The scan fills silentAppPaths later, so isInstallPackageReady can report false until it
		// has finished.
		new Thread(new ScanAppsTask(this, context, filePath, packageNames, signatureMd5s)).start();
	}
	
	/**
	 * 检测安装包的签名是否符合指定的签名，未指定签名时视为符合
	 */
	public static boolean checkAppSignature(final String filePath, final String signatureMd5) {
		VideoAdLog.logInfo("VideoAdManager", "#checkAppSignature : filePath = " + filePath + ", signatureMd5 = " + signatureMd5);
		final Context context = SdkParams.getContext();
		
		if (context == null || TextUtils.isEmpty(filePath)) return false;
		if (TextUtils.isEmpty(signatureMd5)) return true;
		try {
			PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
			Signature s = pi.signatures[0];
			
			MessageDigest md = MessageDigest.getInstance("SHA");
			md.update(s.toByteArray());
			String currentSignatureMd5 = Md5Utils2.md5(new String(md.digest()));
			VideoAdLog.logInfo("VideoAdManager", "#checkAppSignature : currentSignatureMd5 = " + currentSignatureMd5);
			if (signatureMd5.equals(currentSignatureMd5)) {
				return true;
			} else {
				return false;
			}
		} catch (Throwable e) {
			VideoAdLog.logError("VideoAdManager", "#checkAppSignature : ", e);
			return false;
		}
	}
	
	/**
	 * 同步云端的配置信息
	 */
	public void syncCloudConfig(final int videoadType, final int sceneId) {
		// Returns without a request when none can be built for this pair or there is no context;
		// CloudConfigCallback stores whatever comes back.
		BaseRequest3 request = RequestFactory.createSubsceneRequest(videoadType, sceneId);
		if (request == null || SdkParams.getContext() == null) return;
		
		WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(), new CloudConfigCallback(this, videoadType, sceneId));
	}
	
	/**
	 * 保存当前的配置信息
	 */
	public void saveCurrentConfig(final int videoadType, final int sceneId, final DownloadConfig config) {
		if (SdkParams.getContext() == null) return;
		
		// The key is the prefix plus the pair key, which initSavedVideoAdConfig strips back off; a
		// null config is stored as an empty string.
		PrefsHelper.putString(SdkParams.getContext(), "pref_key_current_config" + CacheKeyBuilder.formatPairKey(videoadType, sceneId), (config == null ? "" : config.toJson()), "news_sdk_video_ad");
	}
	
	/**
	 * 加载当前的配置信息
	 */
	public DownloadConfig loadCurrentConfig(final int adType, final int sceneId) {
		if (SdkParams.getContext() == null) return null;
		
		return DownloadConfig.fromJson(PrefsHelper.getString(SdkParams.getContext(), "pref_key_current_config" + CacheKeyBuilder.formatPairKey(adType, sceneId), "", "news_sdk_video_ad"));
	}
	
	/**
	 * 获取dowload config
	 */
	public DownloadConfig getConfig(final int adType, final int sceneId) {
		// Resolves in this order: the ViewCache entry for the pair, default_config, configMap by
		// pair key, the "*" entry, then the saved preference. Each non-null result is stamped with
		// the requested scene and subscene. A config taken from configMap, including the "*"
		// fallback, is also saved under this pair, so loadCurrentConfig finds it later.
		DownloadConfig config = null;
		config = (DownloadConfig) ViewCache.getInstance().getView(AdModeType.VideoAdMode, adType, sceneId);
		if (config != null) {
			config.scene = adType;
			config.subscene = sceneId;
		} else {
			if (default_config != null) {
				default_config.scene = adType;
				default_config.subscene = sceneId;
				return default_config;
			}
			String key = CacheKeyBuilder.formatPairKey(adType, sceneId);
			config = this.configMap.get(key);
			if (config == null) {
				// The shared fallback for pairs without their own entry.
				config = this.configMap.get("*");
				if (config == null) {
					config = loadCurrentConfig(adType, sceneId);
					if (config != null) {
						config.scene = adType;
						config.subscene = sceneId;
					}
					return config;
				}
			}
			this.saveCurrentConfig(adType, sceneId, config);
			
			config.scene = adType;
			config.subscene = sceneId;
		}
		return config;
	}
	
	/**
	 * 尝试下载
	 */
	public void tryDownload(View board, final DownloadConfig config, final boolean bToInstall, final boolean bSclient) {
		// Same as handleDownloadClick with the mobile-data dialog allowed and install type 1.
		handleDownloadClick(board, config, bToInstall, bSclient, false, 1);
	}
	
	/**
	 * 处理运营位下载点击行为
	 */
	public void handleDownloadClick(View board, final DownloadConfig config,
			final boolean bToInstall, final boolean bSclient, final boolean skipTips, final int installType) {

		// Each accepted case ends in callDownloadApp, in a dialog or battery receiver that starts
		// or cancels later, or in a cancel broadcast. The download needs a handler, a file URL,
		// the app not installed and a status other than 0.
		final Context context = SdkParams.getContext();
		if (config != null) {
			final DownloadHandler3 handler = SdkParams.getCallback();
			// getDownloadStatus gives 0 for an installed app, so that case also cancels; the call
			// also creates and persists a download id if this url and md5 have none.
			if (handler != null && !TextUtils.isEmpty(config.fileUrl) && (!config.isAppInstalled()) && getDownloadStatus(config) != 0) {
				// Sclient mode needs a silent-download config and a network; on Wi-Fi it waits for
				// a battery reading before deciding, and in every other case it cancels.
				if (bSclient) {
					// Scllient模式
					if ( config.isSilentDownload() && context != null && NetworkUtils3.isNetworkConnected(context)) {
						if (NetworkUtils3.isWifiConnected(context)) {
							IntentFilter batteryfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
							final DownloadBatteryReceiver batteryReceiver = new DownloadBatteryReceiver(this, handler, config, bToInstall, bSclient, installType);
							// The battery broadcast is sticky, so the receiver gets the current
							// level right after registering and removes itself after deciding.
							context.registerReceiver(batteryReceiver, batteryfilter);
						} else {
							DownloadBroadcaster.sendOnCancel(getDownloadId(config.fileUrl, config.fileMd5));
						}
					} else {
						DownloadBroadcaster.sendOnCancel(getDownloadId(config.fileUrl, config.fileMd5));
					}
				} else {
					// An archive already on disk starts without a network check unless the status
					// is 2. Comparing with Boolean.TRUE by identity works because autoboxing
					// yields the canonical instances. A null result (no handler) falls through to
					// the network path.
					if (isApkDownloaded(config, bToInstall, bSclient, installType) == Boolean.TRUE && getDownloadStatus(config) != 2) {
						callDownloadApp(handler, config, bToInstall, bSclient, installType);
					} else {
						if (context != null && NetworkUtils3.isNetworkConnected(context)) {
							if (NetworkUtils3.isWifiConnected(context)) {
								callDownloadApp(handler, config, bToInstall, bSclient, installType);
							} else {
								//非wifi
								//skipTips是指处理下载逻辑时是否跳过提示用户消耗流量的界面
								if (skipTips) {
									DownloadBroadcaster.sendOnCancel(getDownloadId(config.fileUrl, config.fileMd5));
								} else {
									// The dialog's right button starts the download and its left
									// button broadcasts a pause; if it cannot be shown at board, a
									// cancel is broadcast.
									CommonDialogPopupWindow.Builder b = new CommonDialogPopupWindow.Builder(context);
									b.setTitle(context.getString(StringResources.tips_title))
									.setMessage(context.getString(StringResources.tips_body_start_download))
									.setNightMode(ThemeManager2.isNightTheme(config.scene, config.subscene))
									.setRightBtn(new TipsRightClickListener(this, handler, config, bToInstall, bSclient, installType))
									.setLeftBtn(new TipsLeftClickListener(this, config));
									final CommonDialogPopupWindow mPopDialog = b.create();
									try {
										mPopDialog.showAtLocation(board, Gravity.CENTER,0, 0);
									} catch (Throwable e) {
										DownloadBroadcaster.sendOnCancel(getDownloadId(config.fileUrl, config.fileMd5));
									}
								}
							}
						} else {
							Toast.makeText(context, StringResources.net_no_connect_tips, Toast.LENGTH_SHORT).show();
							DownloadBroadcaster.sendOnCancel(getDownloadId(config.fileUrl, config.fileMd5));
						}
					}
				}
				// Every accepted case returns here; only a rejected config reaches the cancel
				// below.
				return;
			}
		}
		if (config != null) {
			DownloadBroadcaster.sendOnCancel(getDownloadId(config.fileUrl, config.fileMd5));
		}
	}

	
	/**
	 * Wraps the three identifiers in a fresh DownloadConfig so isApkDownloaded can run without a
	 * full config; the other bundle fields stay at their defaults.
	 */
	public Boolean checkDownloadedFile(final String url, final String md5, final String packageName, final boolean bToInstall, final boolean bSclient, final int installType) {
		DownloadConfig config = new DownloadConfig();
		config.fileUrl = url;
		config.fileMd5 = md5;
		config.packageName = packageName;

		return isApkDownloaded(config, bToInstall, bSclient, installType);
	}
	
	/**
	 * 判断apk是否是下载了
	 * @return null: 没有下载接口， true： 已下载， false： 未下载
	 */
	public Boolean isApkDownloaded(DownloadConfig config, final boolean bToInstall, final boolean bSclient, final int installType) {
		// The path comes from the handler for this download id. A null path means no handler or no
		// answer, an empty path gives false, and any other path gives whether that file exists.
		final DownloadHandler3 handler = SdkParams.getCallback();
		String path = getDownloadFile(handler, config, bToInstall, bSclient, installType);
		if (path == null) {
			return null;
		} else {
			// 只判断文件是否存在，没有判断MD5的正确性
			if (!TextUtils.isEmpty(path)) {
				File f = new File(path);
				return f.exists();
			} else {
				return false;
			}
		}
	}
	
	
	/**
	 * 调用接口，去处理下载
	 */
	final void callDownloadApp(DownloadHandler3 handler, final DownloadConfig config, final boolean bToInstall, final boolean bSclient, final int installType) {
		// Package-private so the battery receiver and the dialog button can start the download
		// later with the same arguments; without a handler nothing happens.
		if (handler != null) {
			Bundle bundle = buildDownloadBundle(config, bToInstall, bSclient, installType);
			
			// Reuses the id stored for this url and md5, so repeated starts target the same
			// download.
			final String downloadId = getDownloadId(config.fileUrl, config.fileMd5);
			
			if (DEBUG) VideoAdLog.logInfo("VideoAdManager", "#callInterfaceDownloadApp : downloadId = " + downloadId);
			
			handler.startDownload(SdkParams.getContext(), downloadId, bundle);
		}
	}

	/**
	 * These are the keys the handler receives; the version code is sent as a string, and a null
	 * config yields an empty bundle.
	 */
	private Bundle buildDownloadBundle(DownloadConfig config, final boolean bToInstall, final boolean bSclient, final int installType) {
		Bundle bundle = new Bundle();
		if (config != null) {
			bundle.putString("KEY_DOWNLOAD_APPNAME", config.appName);
			bundle.putString("KEY_DOWNLOAD_SERVER_ID", config.serverId);
			bundle.putString("KEY_DOWNLOAD_PACKAGENAME", config.packageName);
			bundle.putString("KEY_DOWNLOAD_VERSION", config.versionName);
			bundle.putString("KEY_DOWNLOAD_VERSIONCODE", "" + config.versionCode);
			bundle.putLong("KEY_DOWNLOAD_SIZE", config.size);
			bundle.putString("KEY_DOWNLOAD_FILEURL", config.fileUrl);
			bundle.putString("KEY_DOWNLOAD_FILEMD5", config.fileMd5);
			bundle.putString("KEY_DOWNLOAD_SHORTDESC", config.shortDesc);
			bundle.putString("KEY_DOWNLOAD_TYPE", "RESTYPE_APK");
			bundle.putBoolean("KEY_DOWNLOAD_IS_TO_INSTALL", bToInstall);
			bundle.putBoolean("KEY_DOWNLOAD_IS_SCLIENT", bSclient);
			bundle.putInt("KEY_INSTALL_TYPE", installType);
		}
		return bundle;
	}
	
	/**
	 * 读取下载文件路径
	 * @return 下载好后，文件存放的路径
	 */
	private String getDownloadFile(DownloadHandler3 handler, DownloadConfig config, final boolean bToInstall, final boolean bSclient, final int installType) {
		// The handler's getDownloadId gets the same bundle as a start, and its return value is
		// used as the file path.
		if (handler == null) {
			return null;
		} else {
			Bundle bundle = buildDownloadBundle(config, bToInstall, bSclient, installType);

			final String downloadId = getDownloadId(config.fileUrl, config.fileMd5);
			if (DEBUG) VideoAdLog.logInfo("VideoAdManager", "#callInterfaceGetDownloadFile : downloadId = " + downloadId);
			
			String path = handler.getDownloadId(SdkParams.getContext(), downloadId, bundle);
			
			return path;
		}
	}
	
	/**
	 * 暂停下载
	 */
	public void pauseDownloadApp(final DownloadConfig config) {
		// Sends the same fields as buildDownloadBundle without the install flags and type; config
		// is read without a null check, so it must be non-null.
		final DownloadHandler3 handler = SdkParams.getCallback();
		if (handler != null) {
			Bundle bundle = new Bundle();
			bundle.putString("KEY_DOWNLOAD_APPNAME", config.appName);
			bundle.putString("KEY_DOWNLOAD_SERVER_ID", config.serverId);
			bundle.putString("KEY_DOWNLOAD_PACKAGENAME", config.packageName);
			bundle.putString("KEY_DOWNLOAD_VERSION", config.versionName);
			bundle.putString("KEY_DOWNLOAD_VERSIONCODE", "" + config.versionCode);
			bundle.putLong("KEY_DOWNLOAD_SIZE", config.size);
			bundle.putString("KEY_DOWNLOAD_FILEURL", config.fileUrl);
			bundle.putString("KEY_DOWNLOAD_FILEMD5", config.fileMd5);
			bundle.putString("KEY_DOWNLOAD_SHORTDESC", config.shortDesc);
			bundle.putString("KEY_DOWNLOAD_TYPE", "RESTYPE_APK");
			
			final String downloadId = getDownloadId(config.fileUrl, config.fileMd5);
			
			if (DEBUG) VideoAdLog.logInfo("VideoAdManager", "#pauseDownloadApp : downloadId = " + downloadId);
			
			handler.pauseDownload(SdkParams.getContext(), downloadId, bundle);
		}
	}
	
	/**
	 * 获取DownloadId
	 */
	public String getDownloadId(final String url, final String md5) {
		// Reuses the id stored in appIdMap when present. Otherwise it creates a random UUID,
		// records it in both maps and persists it with status 2. An empty url returns an empty
		// string and records nothing.
		String id = "",  k = null;
		if (!TextUtils.isEmpty(url)) {
			k = buildKey(url, md5);
			if (this.appIdMap.containsKey(k)) {
				id = this.appIdMap.get(k);
			}
			
			if (TextUtils.isEmpty(id)) {
				id = UUID.randomUUID().toString();
				this.appIdMap.put(k, id);
				
				//保存
				final AppDownloadInfo d = new AppDownloadInfo();
				d.downloadId = id;
				d.url = url;
				d.md5 = md5;
				d.status = 2;//未下载
				this.saveAppStatus(d);
				this.appStatusMap.put(id, d);
			}
		}
		return id;
	}

	/**
	 * 保存应用状态
	 */
	private void saveAppStatus(final AppDownloadInfo d) {
		// Rewrites the whole JSON object under pref_key_app_status: it reparses the stored text,
		// replaces this id's entry and writes everything back. Unparseable stored text is replaced
		// by a new object that holds only this entry.
		if (d == null || SdkParams.getContext() == null) return;
		
		String ads = PrefsHelper.getString(SdkParams.getContext(), "pref_key_app_status", "", "news_sdk_video_ad");
		JSONObject json = null;
		if (!TextUtils.isEmpty(ads)) {
			try {
				json = new JSONObject(ads);
			} catch (Throwable ignore) { }
		}
		if (json == null) {
			json = new JSONObject();
		}
		
		try {
			json.put(d.downloadId, d.toJson());
		} catch (Throwable ignore) {}
		
		PrefsHelper.putString(SdkParams.getContext(), "pref_key_app_status", json.toString(), "news_sdk_video_ad");
	}

	/**
	 * 获取静默安装的包的状态
	 */
	public boolean isInstallPackageReady(final DownloadConfig config) {
		// Ready only when the scan recorded a path for the config's package and that archive still
		// passes the signature check against config.signatureMd5.
		if (config == null) return false;
		
		if (!silentAppPaths.containsKey(config.packageName) ||
				TextUtils.isEmpty(silentAppPaths.get(config.packageName))) {
			return false;
		} else {
			return checkAppSignature(silentAppPaths.get(config.packageName), config.signatureMd5);
		}
	}
	
	/**
	 * 安装应用
	 * @return  是否成功启动安装界面
	 */
	public boolean installApk(Context context, DownloadConfig config) {
		// Opens the system installer on the scanned archive; it returns false with no context, no
		// ready archive, or when the activity fails to start.
		if (null == context || SdkParams.getContext() == null) {
			return false;
		}
		
		if ( isInstallPackageReady(config)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// A content URI with a read grant, as API 24+ refuses a file URI here; the application
			// context needs a new task
			intent.setDataAndType(FileUriHelper.getInstance(SdkParams.getContext()).toUriWithIntent(silentAppPaths.get(config.packageName), intent, false), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			try {
				SdkParams.getContext().startActivity(intent);
				return true;
			} catch (Exception e) {
				return false;
			}
		}
		return false;
		
	}

	/**
	 * 设置状态状态
	 */
	public void setAppStatus(final String downloadId, final int status) {
		// Only ids already in appStatusMap are updated, and the change is persisted at once;
		// unknown ids are ignored.
		AppDownloadInfo a = this.getAppStatus(downloadId);
		if (a != null) {
			a.status = status;
			saveAppStatus(a);
		}
	}
	
	private AppDownloadInfo getAppStatus(final String downloadId) {
		return downloadId == null ? null : this.appStatusMap.get(downloadId);
	}
	
	
	/**
	 * Nulls count as empty, so url "u" with a null md5 gives the key "u".
	 */
	private static String buildKey(final String url, final String md5) {
		return (url == null ? "" : url) + (md5 == null ? "" : md5);
	}

	/**
	 * 获取当前下载的状态值
	 * @param config DownloadConfig配置信息
	 * @return config为空时返回-1
	 */
	public int getDownloadStatus(final DownloadConfig config) {
		// Starts from the stored status and forces 0 when the app is installed. A stored 0 or 1 is
		// checked again on disk: a missing file gives 2, and a present file or no handler gives 1.
		// For example, a stored 0 for an app that is now removed and whose file is deleted becomes
		// 2. Other stored values pass through, and -1 stays when there is no record.
		int status = -1;
		if (config != null) {

			AppDownloadInfo a = this.getAppStatus(getDownloadId(config.fileUrl, config.fileMd5));
			if (a != null) {
				status = a.status;
			}
			
			if (config.isAppInstalled()) {
				status = 0;
			} else if (status == 0 || status == 1) {
				Boolean b = isApkDownloaded(config, false, false, 1);
				
				if (b == Boolean.FALSE) {
					status = 2;
				} else {
					status = 1;
				}
			}
		}
		return status;
	}
	
	/**
	 * 查询下载状态接口
	 * @return 参数为空时返回-1
	 */
	public int queryDownloadStatus(final String downloadUrl, final String downloadMd5, final String packagename) {
		// Same rules as getDownloadStatus, keyed by raw url, md5 and package name, with
		// installation checked through the package manager; an empty url or md5 returns -1.
		int status = -1;
		if (downloadUrl != null && downloadMd5 != null && !"".equals(downloadUrl) && !"".equals(downloadMd5)) {
			AppDownloadInfo a = this.getAppStatus(getDownloadId(downloadUrl, downloadMd5));
			if (a != null) {
				status = a.status;
			}
			
			if(isPackageInstalled(packagename) == true) {
				status = 0;
			} else if (status == 0 || status == 1) {
				Boolean b = checkDownloadedFile(downloadUrl, downloadMd5, packagename, false, false, 1);
				if (b == Boolean.FALSE) {
					status = 2;
				} else {
					status = 1;
				}
			}
		}else {
			status = -1;
		}
		return status;
	}
	
    /**
     * 判断应用是否安装
     * @param packageName       所判断应用的包名
     */
    private boolean isPackageInstalled(final String packageName) {
		// Installed means getPackageInfo succeeds; the exception it throws for an unknown name is
		// caught and gives false.
		if (!TextUtils.isEmpty(packageName)) {
			final Context context = SdkParams.getContext();
	        if(context != null){
	            PackageInfo packageInfo = null;
	            try {
	                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
	            } catch(Exception ex) {
	            	packageInfo = null;
	            }
	            return packageInfo != null;
	        }
		}
        return false;
    }

	
}
