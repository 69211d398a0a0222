/*
 * Drives an app-download ad card. It reports the impression once and turns each tap into a start,
 * pause, resume or open-app action chosen by the inherited downloadState. It also offers a cancel
 * dialog for a download in progress. updateAppInfo copies package, name, size, md5 and landing
 * path from an AdInfo4 model and must run before a tap is handled, since handleAppClick stops when
 * path is empty. The download-finished and installed callbacks report each event once, guarded by
 * the pendingDownload and installed flags, and store a JSON snapshot in AdTemplateCache under
 * downloadId, which fromJson can turn back into an instance.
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
import com.qihoo360.newssdkad.view.AdContainerBase;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDownloadAd extends AdTemplateBase {

    protected String logTag = AppDownloadAd.class.getSimpleName();

    public AppDownloadAd(int adSourceType, ContainerType containerType, AdSpaceConfig adParam, AdInfo3 adData) {
        super(adSourceType, containerType, adParam);
        this.adData = adData;
        // Space types 22 and 5 turn interactive off; every other type keeps the inherited value.
        if (adParam.adSpaceType == 22
            || adParam.adSpaceType == 5) {
            interactive = false;
        }
        // Runs after adData is set, so registration sees the model passed in; fromJson passes null
        // here and attaches its model later.
        registerTemplate();
    }

    /**
     * Landing page copied from the model by updateAppInfo; while it is empty a tap on a download
     * ad does nothing.
     */
    public String path;
    public String appName;
    /**
     * Expected archive md5 from the model; when set it becomes extraKey after the download,
     * otherwise the md5 is computed from the file itself.
     */
    public String appMd5;
    public long appVersionCode;
    /**
     * Parsed from the model only when its text is all digits; otherwise it keeps its previous
     * value, zero at first.
     */
    public long appSize;

    @Override
    public boolean onBind(AdContainerBase container) {
        // hasShown makes everything below run once per instance, however often the card is bound
        // again.
        if (!hasShown) {
            hasShown = true;
            if (adData != null && adData.getController() != null) {
                adData.getController().onShow();
            }
            // The impression event uses the container's style item when there is one, otherwise
            // the scene derived from the space type and channel; with neither, nothing is sent.
            if (container != null && container.getAdStyleItem() != null) {
                DottingUtilsHelper.onEvent("ad_style_pv", container.getAdStyleItem().toStatsParams(canClick()));
            } else if (adParam != null) {
                String scene = AdStyleConfig.getSceneForSpaceType(adParam.adSpaceType, channel);
                DottingUtilsHelper.onEvent("ad_style_pv", AdStyleConfig.toStatsParamsForScene(canClick(), scene));
            }
            // For download ads, a package already on the device moves the card straight to state
            // 12 so its text shows the open action before any tap.
            if (canClick()) {
                updateAppInfo();
                if (!TextUtils.isEmpty(packageName) && container != null) {
                    boolean isInstalled = PackageUtil2.isInstalled(container.getContext(), packageName);
                    if (isInstalled) {
                        downloadState = 12;
                        container.updateTextInUi();
                    }
                }
            }
            // Only AdInfo4 models carry an advId, which is recorded in RecentItemBuffer.
            if (adData instanceof AdInfo4) {
                RecentItemBuffer.push(((AdInfo4) adData).advId);
            }
        }
        // Always false, whether or not the impression was sent here.
        return false;
    }

    @Override
    public void onTouch(AdContainerBase container, Point downXY, Point upXY) {
        // The click event carries downloadState as it is before the tap is handled below.
        if (container != null && container.getAdStyleItem() != null) {
            DottingUtilsHelper.onEvent("ad_style_click", container.getAdStyleItem().toStatusParams(downloadState, canClick()));
        } else if (adParam != null) {
            String scene = AdStyleConfig.getSceneForSpaceType(adParam.adSpaceType, channel);
            DottingUtilsHelper.onEvent("ad_style_click", AdStyleConfig.toStatusParamsForScene(downloadState, canClick(), scene));
        }
        // Download ads refresh their app info and go through the state machine; other ads report
        // the click and open the download URL.
        if (canClick()) {
            updateAppInfo();
            handleAppClick(container);
        } else {
            adData.getController().onClick();
            // When handleClick does not consume the URL, it goes to the shared URL interceptor
            // together with the device user agent.
            if (!handleClick(container, adData.getDownloadUrl())) {
                String userAgent = DeviceInfo.getUserAgent();
                AppContext2.getUrlInterceptor().interceptUrl(container.getContext(), userAgent, adData.getDownloadUrl(), null);
            }
        }
    }

    /**
     * Maps the current downloadState to one action: start or resume, pause, or open the installed
     * app. A state outside the three groups below leads to no action.
     */
    protected void handleAppClick(AdContainerBase container) {
        AdLog.printError(logTag, "handleAppClick");
        Context context = container.getContext();
        if (TextUtils.isEmpty(path)) {
            Log.e(logTag, "handleAppClick args wrong");
            return;
        }

        // 12: app installed, 9: downloaded file present, 1: download not started
        boolean isInstalled;
        // Re-reads install status on each tap, so an app installed outside this card is opened
        // rather than downloaded again.
        if (!TextUtils.isEmpty(packageName)) {
            isInstalled = PackageUtil2.isInstalled(context, packageName);
            if (isInstalled) {
                downloadState = 12;
            }
        }
        // A state of 12 whose app has since been removed falls back. For example, with extraInfo
        // naming an existing archive the state becomes 9 and the tap below resumes from that file;
        // without the file it becomes 1 and a fresh download starts.
        if (downloadState == 12 && !TextUtils.isEmpty(packageName)
                && !PackageUtil2.isInstalled(context, packageName)) {
            if (!TextUtils.isEmpty(extraInfo) && new File(extraInfo).exists()) {
                downloadState = 9;
            } else {
                downloadState = 1;
            }
        }
        // visible is set by cancelDownload; the first tap after a cancel restarts from state 1 and
        // clears the flag, so this happens once.
        if (visible) {
            downloadState = 1;
            visible = false;
        }

        // All of these states go through startDownloadWithTips, which may ask for confirmation
        // first.
        if (downloadState == 1
                || downloadState == 4
                || downloadState == 5
                || downloadState == 6
                || downloadState == 7
                || downloadState == 8
                || downloadState == 9
                || downloadState == 11) {
            AdLog.printError(logTag, "startDownloadAppWithTips status: " + downloadState);
            startDownloadWithTips(container);
        } else if (downloadState == 2
                || downloadState == 3) {
            AdLog.printError(logTag, "pauseDownloadApp status: " + downloadState);
            // The click is still passed to handleClick, with an empty URL, before the download is
            // paused.
            handleClick(container, "");
            pauseDownload(context);
        } else if (downloadState == 12) {
            AdLog.printError(logTag, "openApp status: " + downloadState);
            handleClick(container, "");
            openApp(container);
        }
    }

    /**
     * Decides whether to download now, ask first, or refuse.
     */
    private void startDownloadWithTips(final AdContainerBase container) {
        final Context context = container.getContext();
        // Offline, only a download whose file already exists (see hasDownloadedFile) can go on;
        // otherwise a no-connection toast is shown.
        if (!NetworkUtil2.isConnected(context)) {
            if (hasDownloadedFile()) {
                startDownload(context, container);
            } else {
                Toast.makeText(context, StringIds2.net_no_connect_tips, Toast.LENGTH_SHORT).show();
            }
        } else {
            // On a connected non-Wi-Fi network a confirm dialog asks first; its OK button calls
            // startDownload through DownloadConfirmListener4.
            if (!NetworkUtil2.isWifi(context)) {
                String title = context.getString(StringIds2.tips_title);
                String body = context.getString(StringIds2.tips_body_start_download);
                ConfirmDialog2 dialog = new ConfirmDialog2(context, title, body, AdSdkTheme.isNightTheme(),
                        new DownloadConfirmListener4(AppDownloadAd.this, context, container));
                // A failure to show the dialog is swallowed, and the tap then has no effect.
                try {
                    dialog.showAtLocation(container, Gravity.CENTER, 0, 0);
                } catch (Throwable t) {

                }
            } else {
                startDownload(context, container);
            }
        }
    }

    /**
     * Package-private so the confirm listener can call it after OK.
     */
    void startDownload(Context context, AdContainerBase container) {
        handleClick(container, "");
        // BEGIN_DOWNLOAD is reported only for a fresh start; resuming from a state such as 9 skips
        // it.
        if (downloadState == 1) {
            adData.getController().onEvent(AdEventType.BEGIN_DOWNLOAD);
        }
        DownloadHelper2.startDownload(context, this);
        try {
            // The starting toast appears only when no downloaded file exists yet, naming the app
            // when its name is known.
            if (!hasDownloadedFile()) {
                String text;
                if (TextUtils.isEmpty(appName)) {
                    text = context.getResources().getString(StringIds2.newssdk_app_start_downloading_no_name);
                } else {
                    text = context.getResources().getString(StringIds2.newssdk_app_start_downloading, appName);
                }
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable t) {

        }
    }

    /**
     * True only when the state is 8, 9, 10 or 11 and extraInfo names a file that exists on disk;
     * an empty extraInfo gives false.
     */
    private boolean hasDownloadedFile() {
        return (downloadState == 8
                || downloadState == 9
                || downloadState == 10
                || downloadState == 11) && !TextUtils.isEmpty(extraInfo)
                && new File(extraInfo).exists();
    }

    /**
     * Stops the download for this ad and shows a paused toast, with or without the app name.
     */
    private void pauseDownload(Context context) {
        DownloadHelper2.stopDownload(context, this);
        try {
            String text;
            if (TextUtils.isEmpty(appName)) {
                text = context.getResources().getString(StringIds2.newssdk_app_pause_downloading_no_name);
            } else {
                text = context.getResources().getString(StringIds2.newssdk_app_pause_downloading, appName);
            }
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {

        }
    }

    protected void openApp(AdContainerBase container) {
        try {
            // getLaunchIntentForPackage returns null for a package without a launchable activity;
            // the resulting exception, like any failure to start the activity, is caught below and
            // the tap ends silently.
            Intent intent = container.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            container.getContext().startActivity(intent);
            // The paused flag makes ACTIVE be reported only on the first successful launch.
            if (!paused) {
                paused = true;
                adData.getController().onEvent(AdEventType.ACTIVE);
            }
            Log.d(logTag, "openApp package_name:" + packageName);
            container.updateTextInUi();
        } catch (Exception e) {

        }
    }

    /**
     * Runs the long-press cancel flow. For a download in state 2, 3, 4 or 7 it asks for
     * confirmation, and OK calls cancelDownload through CancelDownloadListener; an empty path does
     * nothing.
     */
    @Override
    public void onContainerAttached(AdContainerBase container) {

        AdLog.printError(logTag, "handleAppLongClick");
        if (TextUtils.isEmpty(path)) {
            AdLog.printDebug(logTag, "handleAppLongClick args wrong");
            return;
        }
        // Reads the field once so every check below tests the same value.
        int downloadState = this.downloadState;

        if (downloadState == 2 || downloadState == 3
                || downloadState == 4 || downloadState == 7) {
            String volatileTitle = container.getContext().getString(StringIds2.tips_title);
            String volatileBody = container.getContext().getString(StringIds2.tips_body_cancel_download, appName);
            ConfirmDialog2 dialog = new ConfirmDialog2(container.getContext(), volatileTitle, volatileBody,
                    AdSdkTheme.isNightTheme(), new CancelDownloadListener(this, container));
            try {
                dialog.showAtLocation(container, Gravity.CENTER, 0, 0);
            } catch (Throwable t) {

            }
        }
    }

    /**
     * Package-private for CancelDownloadListener.
     */
    final void cancelDownload(AdContainerBase container) {
        // State 8 is left alone. Any other state is stopped, set to 5 and marked with visible, so
        // the next tap starts again from state 1.
        if (downloadState != 8) {
            visible = true;
            downloadState = 5;
            DownloadHelper2.stopDownload(container.getContext(), this);
            try {
                String text;
                if (TextUtils.isEmpty(appName)) {
                    text = container.getContext().getResources()
                            .getString(StringIds2.newssdk_app_cancel_downloading_no_name);
                } else {
                    text = container.getContext().getResources()
                            .getString(StringIds2.newssdk_app_cancel_downloading, appName);
                }
                Toast.makeText(container.getContext(), text, Toast.LENGTH_SHORT).show();
            } catch (Throwable t) {

            }
            container.updateTextInUi();
        }
    }

    /**
     * pendingDownload makes the DOWNLOAD event and the archive inspection run once; the cache
     * snapshot at the end is written on every call.
     */
    @Override
    public void onDownloadFinishedPath(AdContainerBase container, String path) {
        if (!pendingDownload) {
            try {
                // extraInfo holds the archive path that hasDownloadedFile and handleAppClick check
                // later.
                this.extraInfo = path;
                adData.getController().onEvent(AdEventType.DOWNLOAD);
                pendingDownload = true;
                if (TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(path)) {
                    // getPackageArchiveInfo returns null for an unreadable archive; the name then
                    // stays unset.
                    PackageInfo packageInfo = getContextOf(container).getPackageManager()
                            .getPackageArchiveInfo(path, 0);
                    if (packageInfo != null) {
                        this.packageName = packageInfo.packageName;
                    }
                }
                // With a known md5, extraKey is set at once. Otherwise UrlMd5Task hashes the file
                // on a daemon thread and sets extraKey when it finishes, which can be after the
                // snapshot below is stored.
                if (!TextUtils.isEmpty(appMd5)) {
                    this.extraKey = appMd5;
                } else {
                    ThreadHelper.runOnDaemon(new UrlMd5Task(this, path));
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Keyed by downloadId so fromJson can rebuild this ad later.
        AdTemplateCache.put(downloadId, toJsonString());
    }

    @Override
    public void onContainerApkInstalled(AdContainerBase container, int delay) {
        // installed is set only after the INSTALL_COMPLETE call returns, so an exception there
        // leaves it false and a later call reports again.
        if (!installed) {
            try {
                this.adData.getController().onEvent(AdEventType.INSTALL_COMPLETE);
                installed = true;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        AdTemplateCache.put(downloadId, toJsonString());
        Context context = getContextOf(container);
        SplashDownloadHelper.handleInstalled(context, this, downloadId, delay);
    }

    @Override
    public boolean isDownloadable() {
        // True whenever a model is attached, whatever its type.
        return adData != null;
    }

    @Override
    public boolean canClick() {
        boolean isAd;
        // For AdInfo4 the model's own isDownload flag decides; other models defer to the base
        // class.
        if (adData != null && adData instanceof AdInfo4) {
            isAd = ((AdInfo4) adData).isDownload();
            AdLog.printError(logTag, "is app? " + isAd);
        } else {
            isAd = super.canClick();
            AdLog.printError(logTag, "is app? " + isAd);
        }
        return isAd;
    }

    @Override
    public boolean isValid() {
        boolean isAd;
        // Only AdInfo4 models can be rejected; any other model, or none, counts as valid.
        if (adData != null && adData instanceof AdInfo4) {
            isAd = ((AdInfo4) adData).isAdspaceAllowed();
            AdLog.printError(logTag, "is ad? " + isAd);
        } else {
            AdLog.printError(logTag, "is ad? true");
            isAd = true;
        }

        return isAd;
    }

    @Override
    public String getLabel() {
        // Gives null when the model is not AdInfo4; a null content is caught and also gives null.
        try {
            if (adData != null && adData instanceof AdInfo4) {
                return ((AdInfo4) adData).content.appName;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Refreshes the download fields from an AdInfo4 model with content; for any other model, or
     * missing content, nothing changes. It also sets path and downloadId, which the click flow and
     * the cache rely on.
     */
    public void updateAppInfo() {
        try {
            AdInfo4 item = null;
            if (adData != null && adData instanceof AdInfo4) {
                item = (AdInfo4) adData;
            }
            if (item != null) {
                if (item.content != null) {
                    appMd5 = item.content.appMd5;
                    // An empty appPkg keeps the current packageName, such as one read from a
                    // downloaded archive; an empty appName then falls back to that package name.
                    packageName = TextUtils.isEmpty(item.content.appPkg) ? packageName : item.content.appPkg;
                    appName = TextUtils.isEmpty(item.content.appName) ? packageName : item.content.appName;
                    try {
                        // isDigitsOnly rejects signs and decimals; a digit string beyond the long
                        // range makes Long.valueOf throw, which is caught and leaves the old size.
                        if (!TextUtils.isEmpty(item.content.appSize) && TextUtils.isDigitsOnly(item.content.appSize)) {
                            this.appSize = Long.valueOf(item.content.appSize);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    try {
                        if (!TextUtils.isEmpty(item.content.appVersionCode) && TextUtils.isDigitsOnly(item.content.appVersionCode)) {
                            this.appVersionCode = Long.valueOf(item.content.appVersionCode);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    path = item.landingPage;
                    // downloadId becomes the cache key used by onDownloadFinishedPath and
                    // onContainerApkInstalled.
                    downloadId = getUniqueId();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onClose(AdContainerBase container, List<String> except) {
        // CLOSE is reported before the container's listener, if there is one, is told.
        adData.getController().onEvent(AdEventType.CLOSE);
        AdContainerListener listener = container.getOnActionListener();
        if (listener != null) {
            listener.onClose(container);
        }
    }

    /**
     * Base fields are written by fillJson; the download fields go into a nested "template" object
     * that fromJson reads back key by key.
     */
    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        fillJson(obj);
        JSONObject template = new JSONObject();
        JsonUtils3.putJsonObject(obj, "template", template);
        JsonUtils3.putJsonString(template, "path", path);
        JsonUtils3.putJsonString(template, "app_name", appName);
        JsonUtils3.putJsonString(template, "app_md5", appMd5);
        JsonUtils3.putJsonLong(template, "app_vc", appVersionCode);
        JsonUtils3.putJsonLong(template, "app_size", appSize);
        JsonUtils3.putJsonString(template, "downloadPath", extraInfo);
        JsonUtils3.putJsonString(template, "app_pkg", packageName);
        // clickable is stored under reportDownloadStart, pendingDownload under
        // reportDownloadFinished and installed under reportInstalled.
        JsonUtils3.putJsonBoolean(template, "reportDownloadStart", clickable);
        JsonUtils3.putJsonBoolean(template, "reportDownloadFinished", pendingDownload);
        JsonUtils3.putJsonBoolean(template, "reportInstalled", installed);
        JsonUtils3.putJsonObject(template, "model", adData.toJson());
        JsonUtils3.putJsonString(template, "download_path_md5", extraKey);
        return obj;
    }

    @Override
    protected boolean canRegister() {
        // Registration is allowed exactly when canClick is true.
        return canClick();
    }

    /**
     * Returns null for text that is not a JSON object, for a missing template object, or when
     * containerType2 is absent or zero.
     */
    public static AppDownloadAd fromJson(String json, int adSourceType) {
        AppDownloadAd ad = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
        }
        if (jsonObject != null) {
            JSONObject template = jsonObject.optJSONObject("template");
            if (template != null) {
                // The saved source type goes to the constructor, while the adSourceType argument
                // is used only to parse the model.
                int savedSourceType = jsonObject.optInt("adSourceType");
                int containerType = jsonObject.optInt("containerType2");
                JSONObject adParamObj = jsonObject.optJSONObject("adParam");
                String jsonString = adParamObj == null ? null : adParamObj.toString();
                AdSpaceConfig param = AdSpaceConfig.fromJson(jsonString);
                if (containerType != 0) {
                    // Built with a null model, so the constructor's checks run before the model is
                    // attached below.
                    ad = new AppDownloadAd(savedSourceType, ContainerType.fromCode(containerType), param, null);
                    ad.tag = jsonObject.optString("t");
                    ad.uniqueId = jsonObject.optString("uniqueid");
                    ad.channel = jsonObject.optString("channel");
                    ad.bid = jsonObject.optString("bid");
                    ad.adsId = jsonObject.optString("ads_id");
                    ad.spaceId = jsonObject.optString("spaceId");
                    // The saved uniqueid doubles as downloadId, the AdTemplateCache key.
                    ad.downloadId = ad.uniqueId;

                    ad.path = template.optString("path");
                    ad.appName = template.optString("app_name");
                    ad.appMd5 = template.optString("app_md5");
                    ad.appVersionCode = template.optLong("app_vc");
                    ad.appSize = template.optLong("app_size");
                    ad.extraInfo = template.optString("downloadPath");
                    ad.packageName = template.optString("app_pkg");
                    ad.clickable = template.optBoolean("reportDownloadStart");
                    ad.pendingDownload = template.optBoolean("reportDownloadFinished");
                    ad.installed = template.optBoolean("reportInstalled");
                    AdInfo3 model = AdInfo4.parse(adSourceType, template.optJSONObject("model"));
                    ad.adData = model;

                    ad.extraKey = template.optString("download_path_md5");
                }
            }
        }
        return ad;
    }

}
