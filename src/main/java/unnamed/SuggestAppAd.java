/*
 * Wraps one suggested-app entry as a downloadable ad template. A touch registers the template and
 * then picks an action from downloadState: start or resume the download, pause it, or launch the
 * installed app. The download-finished and installed callbacks update the fields and save
 * toJsonString() in AdTemplateCache under downloadId, which equals uniqueId. Starting a download
 * off Wi-Fi first asks for confirmation through ConfirmDialog2, whose OK path re-enters
 * startDownloadWithTips via DownloadTipsCallback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.qihoo.browpf.helpers.DottingUtilsHelper;
import com.qihoo360.newssdkad.model.cloud.SuggestAppList;
import com.qihoo360.newssdkad.view.AdContainerBase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SuggestAppAd extends AdTemplateBase {
    private static final String TAG = SuggestAppAd.class.getSimpleName();
    public String appName;
    public String packageName2;
    public String downloadUrl;
    public String appIcon;
    public String downloadPath;
    public boolean installed2 = false;
    private boolean clickPending = false;
    /**
     * Source entry; it must be non-null, because the constructor and toJson both read it, and
     * create returns null rather than build an ad from null.
     */
    private SuggestAppList.AdAppInfo adAppInfo;

    public SuggestAppAd(int type, AdContainerType containerType, AdSpaceConfig adSpaceConfig, SuggestAppList.AdAppInfo adData) {
        super(type, ContainerType.fromCode(containerType.getCode()), adSpaceConfig);
        adAppInfo = adData;
        appName = adAppInfo.getApp_name();
        packageName2 = adAppInfo.getApp_pkg();
        downloadUrl = adAppInfo.getDownload_url();
        appIcon = adAppInfo.getApp_icon();

        // downloadId takes the same value as uniqueId, so the cache key is the same for any ad
        // built from an equal entry.
        uniqueId = buildUniqueId(adData);
        downloadId = uniqueId;

        this.adData = new SuggestAppAdData(type, adData);
        // An app already installed starts in state 12, which onAdClicked routes to openApp.
        if (PackageUtil2.isAppInstalled(AppContextHolder.getAppContext(), packageName2)) {
            downloadState = 12;
        }
    }

    /**
     * Hashes name, package and download URL behind a fixed prefix, so equal entries get equal ids;
     * a null entry falls back to the current time in milliseconds, which is not stable.
     */
    private String buildUniqueId(SuggestAppList.AdAppInfo adInfo) {
        String id = "";
        if (adInfo == null) {
            id = String.valueOf(System.currentTimeMillis());
        } else {
            id = Md5Util.md5("uniqueId" + adInfo.getApp_name() + adInfo.getApp_pkg() + adInfo.getDownload_url());
        }

        return id;
    }

    @Override
    public boolean onBind(AdContainerBase playVideoContainer) {
        return false;
    }

    @Override
    public void onTouch(AdContainerBase playVideoContainer, Point downPoint, Point upPoint) {
        // Registration runs first on every touch, before the click is handled.
        registerTemplate();
        onAdClicked(playVideoContainer);
    }

    @Override
    protected boolean canRegister() {
        return true;
    }

    /**
     * Works in three steps: refresh downloadState from the device, force a fresh start when
     * visible is set, then dispatch. Example: state 12 with the package no longer installed and
     * downloadPath naming an existing file becomes 9. State 9 is in the start list, and
     * startDownload then finds isDownloadReady true.
     */
    private void onAdClicked(AdContainerBase base) {
        if (!TextUtils.isEmpty(packageName2) && PackageUtil2.isAppInstalled(base.getContext(), packageName2)) {
            downloadState = 12;
        }

        // Reached only when state 12 is left over from an earlier install that is gone. It resumes
        // from the file if it still exists and otherwise starts over at 1.
        if (downloadState == 12 && !TextUtils.isEmpty(packageName2) && !PackageUtil2.isAppInstalled(base.getContext(), packageName2)) {
            if (TextUtils.isEmpty(downloadPath) || !new File(downloadPath).exists())
                downloadState = 1;
            else {
                downloadState = 9;
            }
        }

        // The visible flag is consumed here, so it forces a restart at most once per setting.
        if (visible) {
            downloadState = 1;
            visible = false;
        }

        // 开始下载
        if (downloadState == 1
                || downloadState == 4
                || downloadState == 5
                || downloadState == 6
                || downloadState == 7
                || downloadState == 8
                || downloadState == 9
                || downloadState == 11) {
            // States 1, 4 to 9 and 11 start or resume the download, 2 and 3 pause it, 12 opens the
            // app, and any other value, such as 10, does nothing.
            AdLog.printError(TAG, "startDownloadAppWithTips status: " + downloadState);
            startDownload(base);
        } else if (downloadState == 2
                || downloadState == 3) {
            // 暂停下载
            AdLog.printError(TAG, "pauseDownloadApp status: " + downloadState);
            handleClick(base, "");
            pauseDownload(base.getActivity());
        } else if (downloadState == 12) {
            // 打开应用
            AdLog.printError(TAG, "openApp status: " + downloadState);
            handleClick(base, "");
            openApp(base);
        }
    }

    protected void openApp(final AdContainerBase base) {
        try {
            // getLaunchIntentForPackage returns null for a package without a launchable activity;
            // the resulting exception is caught and the touch has no effect.
            Intent mainIntent = base.getContext().getPackageManager().getLaunchIntentForPackage(packageName2);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            base.getContext().startActivity(mainIntent);
            Log.d(TAG, "openApp package_name:" + packageName2);
            base.updateTextInUi();
        } catch (Exception ignored) {
        }
    }

    /**
     * Has three cases. When online and the file is not ready, it downloads directly on Wi-Fi and
     * otherwise asks first. When the file is ready, it proceeds without checking the network. When
     * offline with no ready file, it shows a no-connection toast.
     */
    private void startDownload(AdContainerBase base) {
        Context context = base.getContext();

        if (NetworkUtil2.isNetworkConnected(context) && !isDownloadReady()) {
            if (NetworkUtil2.isWifi(context)) {
                startDownloadWithTips(context, base);
            } else {
                String title = context.getString(StringIds2.tips_title);
                String message = context.getString(StringIds2.tips_body_start_download);
                ConfirmDialog2 dialog = new ConfirmDialog2(context, title, message, AdSdkTheme.isNightTheme(), new DownloadTipsCallback(this, context, base));
                try {
                    // If the dialog cannot be shown, the failure is ignored and no download
                    // starts.
                    dialog.showAtLocation(base, Gravity.CENTER, 0, 0);
                } catch (Throwable throwable) {

                }
            }
        } else if (isDownloadReady()) {
            startDownloadWithTips(context, base);
        } else {
            Toast.makeText(base.getContext(), StringIds2.net_no_connect_tips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Package-private so DownloadTipsCallback can call it. It records the click, clears installed2
     * and hands the ad to DownloadHelper2. Unless the file is already ready, it shows a started
     * toast, with or without the app name, and sets state 3, so the next touch pauses.
     */
    void startDownloadWithTips(Context context, AdContainerBase base) {
        handleClick(base, "");
        installed2 = false;
        if (downloadState == 1) {
        }

        DownloadHelper2.startDownload(context, this);

        try {
            if (!isDownloadReady()) {
                String startDownloadTips;
                if (TextUtils.isEmpty(appName)) {
                    startDownloadTips = context.getResources().getString(StringIds2.newssdk_app_start_downloading_no_name);
                } else {
                    startDownloadTips = context.getResources().getString(StringIds2.newssdk_app_start_downloading, appName);
                }
                Toast.makeText(context, startDownloadTips, Toast.LENGTH_SHORT).show();
                downloadState = 3;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * True only for states 8 to 11 with a non-empty downloadPath naming an existing file; state 9
     * whose file was deleted is not ready.
     */
    private boolean isDownloadReady() {
        return ((downloadState == 8
                || downloadState == 9
                || downloadState == 10
                || downloadState == 11)
                && !TextUtils.isEmpty(downloadPath) && new File(downloadPath).exists());
    }

    private void pauseDownload(Context context) {
        DownloadHelper2.stopDownload(context, this);

        try {
            String cancelDownloadTips;
            if (TextUtils.isEmpty(appName)) {
                cancelDownloadTips = context.getResources().getString(StringIds2.newssdk_app_pause_downloading_no_name);
            } else {
                cancelDownloadTips = context.getResources().getString(StringIds2.newssdk_app_pause_downloading, appName);
            }
            Toast.makeText(context, cancelDownloadTips, Toast.LENGTH_SHORT).show();
        } catch (Throwable ignored) {
        }
        // Set even if the toast fails, and onAdClicked treats 4 as resumable, so the next touch
        // restarts the download.
        downloadState = 4;
    }

    @Override
    public void onDownloadFinishedPath(AdContainerBase base, String path) {
        // pendingDownload makes the path, package name and MD5 come from the first completion
        // only; later calls just save the cache again.
        if (!pendingDownload) {
            pendingDownload = true;
            try {
                downloadPath = path;
                if (TextUtils.isEmpty(packageName2) && !TextUtils.isEmpty(path)) {
                    // The package is read from the APK only when the ad has none. If the archive
                    // cannot be parsed, the name stays unset.
                    PackageInfo archiveInfo = getContextOf(base).getPackageManager().getPackageArchiveInfo(path, 0);
                    if (archiveInfo != null) {
                        packageName2 = archiveInfo.packageName;
                    }
                }
                //计算文件md5
                AdLog.printError(TAG, "onDownloadCompleted");
                // The MD5 is computed on a background thread, so the cache entry saved just below
                // may still lack download_path_md5 until a later save.
                ThreadHelper.runOnDaemon(new DownloadPathMd5Task(this, path));
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // Runs on every call, even when the block above is skipped.
        AdTemplateCache.put(downloadId, toJsonString());
    }

    @Override
    public void onContainerDownloadFailed(AdContainerBase base, int failedResult) {
        clickPending = false;
    }

    @Override
    public void onContainerApkInstalled(AdContainerBase base, int clickarea) {
        if (!installed2) {
            installed2 = true;
        }

        // Saves the state before handing the install to SplashDownloadHelper and logging the
        // install event.
        AdTemplateCache.put(downloadId, toJsonString());
        SplashDownloadHelper.handleInstalled(getContextOf(base), this, downloadId, clickarea);

        Map<String, String> param = new HashMap<>();
        // An empty app name is sent when getAppInfo returns null.
        param.put("appname", getAppInfo() == null ? "" : getAppInfo().getAppName());
        DottingUtilsHelper.onEvent("download_suggestion_install", param);
    }

    @Override
    public boolean isDownloadable() {
        // Downloadable exactly when a source entry is held.
        return (adAppInfo != null);
    }

    @Override
    public boolean canClick() {
        return true;
    }

    @Override
    public boolean isValid() {
        return super.isValid();
    }

    /**
     * Base fields come from fillJson, and the ad's own fields go in a nested "template" object.
     * The report flags come from clickable, pendingDownload and installed2, and the source entry
     * is nested under "adApplist".
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        fillJson(json);

        JSONObject templateJson = new JSONObject();
        JsonUtils3.putJsonObject(json, "template", templateJson);

        JsonUtils3.putJsonString(templateJson, "uniqueid", uniqueId);
        JsonUtils3.putJsonString(templateJson, "download_url", downloadUrl);
        JsonUtils3.putJsonString(templateJson, "app_name", appName);
        JsonUtils3.putJsonString(templateJson, "app_icon", appIcon);
        JsonUtils3.putJsonString(templateJson, "downloadPath", downloadPath);
        JsonUtils3.putJsonString(templateJson, "app_pkg", packageName2);
        JsonUtils3.putJsonBoolean(templateJson, "reportDownloadStart", clickable);
        JsonUtils3.putJsonBoolean(templateJson, "reportDownloadFinished", pendingDownload);
        JsonUtils3.putJsonBoolean(templateJson, "reportInstalled", installed2);

        JsonUtils3.putJsonObject(templateJson, "adApplist", adAppInfo.toJson());
        JsonUtils3.putJsonString(templateJson, "download_path_md5", extraKey);

        return json;
    }

    /**
     * Returns null for a null entry, so callers must check the result.
     */
    public static SuggestAppAd create(int intAdType, AdContainerType pageType, AdSpaceConfig adSpaceConfig, SuggestAppList.AdAppInfo appInfo) {
        SuggestAppAd suggAd = null;
        if (appInfo != null) {
            suggAd = new SuggestAppAd(intAdType, pageType, adSpaceConfig, appInfo);
        }

        return suggAd;
    }
}
