/*
 * Adapts one torch native ad to the ad template base. It binds the ad to a container, reports
 * impressions and clicks, and drives an app download, install and open flow from the numeric
 * downloadState. The constructor picks one of two download back ends from cloud config. The first
 * is the torch download controller, whose events arrive through TorchDownloadListener and a local
 * install broadcast receiver. The second is DownloadManagerHelper2, whose events are mirrored back
 * to the torch controller unless skipTorchReports is set. A click flows from onTouch to the SDK,
 * then to AppClickCallback, then to handleAppClick, which starts, pauses or opens depending on the
 * state; toJson and fromJson persist the download fields so a template can be rebuilt later.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.ak.android.appIntegration.HookInstaller;
import com.qihoo.browpf.helpers.DottingUtilsHelper;
import com.qihoo360.newssdkad.model.cloud.CloudAdConfigModel;
import com.qihoo360.newssdkad.view.AdContainerBase;
import com.qihoo360.torch.IDownloadListener;
import com.qihoo360.torch.INativeAd;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TorchTemplate extends AdTemplateBase {

    public String path;
    public String browserPkg;
    public String appName;
    public String appMd5;
    public long appVersionCode;
    public long appSize;
    /**
     * Set from the download info's "install" key, which defaults to true.
     */
    public boolean install = true;
    public String adKey;
    public String downloadPath;
    /**
     * Hash of the downloaded APK. It is copied from appMd5 when the payload gave one; otherwise
     * Md5PathTask computes it on a daemon thread, so it can still be unset right after completion.
     */
    public String downloadPathMd5;
    /**
     * Set by cancelDownload and consumed once by handleAppClick, which forces the next click back
     * to state 1.
     */
    boolean downloadCanceled = false;
    /**
     * Persisted and restored under the JSON key "reportDownloadStart".
     */
    boolean downloadStartReported = false;

    private InstallReceiver2 torchReceiver;
    private boolean autoOpen = true;
    /**
     * Makes the auto-install call in onDownloadFinishedPath happen only once; a download failure
     * clears it.
     */
    private boolean autoInstallTriggered = false;
    /**
     * True when the ad data's plid is 6. It stops local-download events from being mirrored to the
     * torch controller.
     */
    private boolean skipTorchReports = false;
    private boolean openReported = false; // 是否已经统计了
    /**
     * Chosen once in initDownloader and never reassigned. Every start, pause, cancel and
     * event-mirroring branch reads it.
     */
    private boolean useTorchDownloader = false;
    /**
     * Guards registration in onTouch and startDownload. onBind registers the listener without
     * reading or setting this flag.
     */
    private boolean listenerRegistered = false;

    INativeAd nativeAd;

    /**
     * One listener per template, so its key filter always uses this ad's key.
     */
    private IDownloadListener downloadListener = new TorchDownloadListener(this);

    public TorchTemplate(int adSourceType, ContainerType containerType, AdSpaceConfig adParam, TorchAdData model, INativeAd nativeAd) {
        super(adSourceType, containerType, adParam);
        this.adData = model;
        this.nativeAd = nativeAd;
        // 广告位类型为 22 时作为非交互广告展示
        if (adParam != null && adParam.adSpaceType == 22) {
            this.interactive = false;
        }
        // initDownloader reads nativeAd, so nativeAd must be assigned above first.
        initDownloader();
        // fromJson passes null ad data, which makes this false.
        this.skipTorchReports = this.adData instanceof TorchAdData && ((TorchAdData) this.adData).getPlid() == 6;
    }

    /**
     * Selects the download back end and seeds downloadState from the SDK's app status. With no
     * config, the local download manager is used. The torch path turns on the install hook and
     * listens on local broadcasts for the hook-install and update actions; the local path calls
     * registerTemplate instead.
     */
    private void initDownloader() {
        CloudAdConfigModel.Config config = CloudConfigLoader.getAdConfigs(AppContext2.getContext());
        if (config != null) {
            // Any non-zero use_torch_downloader value selects the torch back end.
            this.useTorchDownloader = config.getUse_torch_downloader() != 0;
        }

        if (this.useTorchDownloader) {
            // A null nativeAd gives status 0, which leaves downloadState unchanged. Status 3 maps
            // to state 8 and status 6 to state 12.
            int aPPStatus = this.nativeAd == null ? 0 : this.nativeAd.getAPPStatus();
            if (3 == aPPStatus) {
                this.downloadState = 8;
            } else if (6 == aPPStatus) {
                this.downloadState = 12;
            }

            // For placement-9 download ads the one-shot flags start out true. This suppresses the
            // finish and install reports in onDownloadFinishedPath and onContainerApkInstalled
            // until onTouch clears the flags.
            if (isPlacementNine() && canClick()) {
                pendingDownload = true;
                pendingInstall = true;
                installed = true;
            }

            HookInstaller.setHookInstall(true);
            IntentFilter filter = new IntentFilter("com.qihoo360.newssdkad.internal.torch.templates.hook_install");
            filter.addAction("com.qihoo360.newssdkad.internal.update");
            this.torchReceiver = new InstallReceiver2(this);
            LocalBroadcastHelper.getInstance(AppContext2.getContext()).registerReceiver(this.torchReceiver, filter);
        } else {
            registerTemplate();
        }
    }

    /**
     * For placement-9 download ads in state 1, 5, 6 or 7, anchors the torch downloader's dialogs
     * to this container's root view before the click is processed.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (isPlacementNine() && canClick()) {
            if (this.downloadState == 1 || this.downloadState == 7 || this.downloadState == 5 || this.downloadState == 6) {
                View view = getContainer();
                if (view != null) {
                    TorchDownloader.setDialogAnchor(view.getRootView());
                }
            }
        }
    }

    @Override
    public boolean shouldIntercept(String s) {
        // The decision depends only on the placement; the URL argument is ignored.
        return isPlacementNine();
    }

    /**
     * Returns true only on the first bind that gets past the null checks, which is when the
     * one-time pv event is logged. Later binds still add the click listener and send the SDK show
     * event, but return false. A null ad or container returns false before any work is done.
     */
    @Override
    public boolean onBind(AdContainerBase container) {
        if (this.nativeAd == null || container == null) {
            return false;
        }

        container.addClickLister();

        if (isPlacementNine() && canClick()) {
            // downloadId is created once and then kept, so listener events stay tied to one id
            // across rebinds.
            if (TextUtils.isEmpty(this.downloadId)) {
                this.downloadId = getUniqueId();
            }
            TorchDownloader.getDownloadController().registerDownloadListener(container.getContext(), TorchChannel.getInstance().getAppId("torch"), getNativeAd().getKey(), this.downloadListener);
        }

        // The SDK show call runs on every bind, unlike the one-time pv event below.
        this.nativeAd.onAdShowed(container);// torch显示统计
        if (!this.hasShown) {
            this.hasShown = true;

            // The container's style item supplies the pv params when present; otherwise the scene
            // is derived from the ad space type and channel.
            if (this.getContainer() != null && this.getContainer().getAdStyleItem() != null) {
                DottingUtilsHelper.onEvent("ad_style_pv", this.getContainer().getAdStyleItem().toPvParams(this.canClick()));
            } else if (this.adParam != null) {
                DottingUtilsHelper.onEvent("ad_style_pv", AdStyleConfig.toStatsParamsForScene(this.canClick(), AdStyleConfig.getSceneForSpaceType(this.adParam.adSpaceType, this.channel)));
            }

            boolean containAppInfo = this.canClick();
            if (containAppInfo) {
                // A non-empty app_pkg from the SDK replaces packageName. If that package is
                // already installed, the state becomes 12 and the container text is refreshed.
                JSONObject appInfo2 = this.nativeAd.getAPPInfo();
                String packageName2 = appInfo2.optString("app_pkg");
                this.packageName = TextUtils.isEmpty(packageName2) ? this.packageName : packageName2;
                if (!TextUtils.isEmpty(this.packageName) && PackageUtils.isPackageInstalled(container.getContext(), this.packageName)) {
                    this.downloadState = 12;
                    container.updateTextInUi();
                }
            }
            return true;
        }

        return false;
    }

    @Override
    public void onClickPoint(Point point) {
        if (this.nativeAd.hasComponent()) {
            this.nativeAd.onComClick(point);
        }
    }

    /**
     * Handles a raw click in a fixed order. It registers the download listener once, logs the
     * style click, reports the click type, and calls handleClick for an app that is already
     * installed. It then does the placement-9 bookkeeping and finally passes the click to the SDK,
     * whose answer continues in AppClickCallback.
     */
    @Override
    public void onTouch(AdContainerBase container, Point adPoint, Point clickPoint) {
        if (!this.listenerRegistered && this.canClick()) {
            TorchDownloader.getDownloadController().registerDownloadListener(container.getContext(), TorchChannel.getInstance().getAppId("torch"), getNativeAd().getKey(), this.downloadListener);
            this.listenerRegistered = true;
            if (TextUtils.isEmpty(this.downloadId)) {
                this.downloadId = getUniqueId();
            }
        }

        if (container != null && container.getAdStyleItem() != null) {
            DottingUtilsHelper.onEvent("ad_style_click", container.getAdStyleItem().toClickParams(this.downloadState, this.canClick()));
        } else if (this.adParam != null) {
            DottingUtilsHelper.onEvent("ad_style_click", AdStyleConfig.toStatusParamsForScene(this.downloadState, this.canClick(), AdStyleConfig.getSceneForSpaceType(this.adParam.adSpaceType, this.channel)));
        }

        // State 10 is the only state that skips the click-type report.
        if (this.downloadState != 10) {
            AdEventReporter.reportDownloadState(this, this.canClick() ? AdEventType.CLICK_TYPE_DOWNLOAD : AdEventType.CLICK_TYPE_INNER);
        }

        if (this.canClick() && this.getAppInfo() != null && !TextUtils.isEmpty(this.getAppInfo().getPackageName()) && PackageUtils.isPackageInstalled(container.getContext(), this.getAppInfo().getPackageName())) {
            this.handleClick(container, "");
        }

        if (isPlacementNine()) {
            if (canClick()) {
                if (downloadState == 1) {
                    AdEventReporter.reportDownloadState(this, AdEventType.DOWNLOAD);
                }
            } else {
                AdEventReporter.reportClick(this);
            }

            // Each one-shot flag is kept only while the state matches its stage and is cleared at
            // any other state. For example, at state 8 pendingDownload stays true; at state 3 it
            // is cleared, so the next onDownloadFinishedPath reports again.
            if (canClick()) {
                if (downloadState != 7) {
                    pendingInstall = false;
                }

                if (downloadState != 8) {
                    pendingDownload = false;
                }

                if (downloadState != 12) {
                    installed = false;
                    openReported = false;
                }
            }

            this.handleClick(container, "");
        }

        // Action type 3 is passed to the SDK unchanged. A null container would already have failed
        // the isPackageInstalled call above when canClick is true.
        this.nativeAd.onAdClick(container.getActivity(), container, 3, new AppClickCallback(this, container), adPoint, clickPoint);
    }

    /**
     * Chooses the action for a download-type click from downloadState, after first checking the
     * state against the device. An installed package forces state 12. If the state is 12 but the
     * package is gone, it falls back to 9 when a finished download still exists (torch status 3,
     * or the local file on disk), and to 1 otherwise. States 1, 4 to 9 and 11 start a download, 2
     * and 3 pause it, 12 opens the app, and any other state, such as 10, does nothing.
     */
    final void handleAppClick(AdContainerBase container) {
        AdLog.printError("TemplateTorch", "handleAppClick");
        Context context = container.getContext();
        // path comes from parseDownloadInfo; without it the click is ignored.
        if (TextUtils.isEmpty(this.path)) {
            AdLog.printDebug("TemplateTorch", "handleAppClick args wrong");
        } else {
            if (!TextUtils.isEmpty(this.packageName) && PackageUtils.isPackageInstalled(context, this.packageName)) {
                this.downloadState = 12;
            }
            if (this.downloadState == 12 && !TextUtils.isEmpty(this.packageName) && !PackageUtils.isPackageInstalled(context, this.packageName)) {
                if (this.useTorchDownloader) {
                    if (nativeAd.getAPPStatus() == 3) {
                        this.downloadState = 9;
                    } else {
                        this.downloadState = 1;
                    }
                } else if (!TextUtils.isEmpty(this.downloadPath) && new File(this.downloadPath).exists()) {
                    this.downloadState = 9;
                } else {
                    this.downloadState = 1;
                }
            }

            // A cancel since the last click overrides any state, so this click starts a new
            // download through state 1.
            if (this.downloadCanceled) {
                this.downloadState = 1;
                this.downloadCanceled = false;
            }

            if (this.downloadState == 1 || this.downloadState == 4 || this.downloadState == 5 || this.downloadState == 6 || this.downloadState == 7 || this.downloadState == 8 || this.downloadState == 9 || this.downloadState == 11) {
                AdLog.printError("TemplateTorch", "startDownloadAppWithTips status: " + this.downloadState);
                this.startDownloadWithTips(container);
            } else if (this.downloadState != 2 && this.downloadState != 3) {
                if (this.downloadState == 12) {
                    AdLog.printError("TemplateTorch", "openApp status: " + this.downloadState);
                    this.handleClick(container, "");
                    this.openApp(container);
                }
            } else {
                AdLog.printError("TemplateTorch", "pauseDownloadApp status: " + this.downloadState);
                this.handleClick(container, "");
                this.pauseDownloadApp(context);
            }
        }
    }

    /**
     * Starts the download at once on Wi-Fi, or when a finished download already exists, even with
     * no network. On other networks it asks first through a tips dialog. With no network and no
     * finished download, it shows a no-connection toast. If the dialog fails to show, the error is
     * swallowed and the click has no effect.
     */
    private void startDownloadWithTips(AdContainerBase container) {
        Context context = container.getContext();
        if (NetworkUtils.isNetworkAvailable(context) && !this.isDownloadFinishedState()) {
            if (!NetworkUtils.isWifiConnected(context)) {
                String title = context.getString(StringRes.tips_title);
                String body = context.getString(StringRes.tips_body_start_download);
                TipsDialog dialog = new TipsDialog(context, title, body, AdPageHelper.isNightTheme(), new StartDownloadDialogListener(this, context, container));

                try {
                    dialog.showAtLocation(container, Gravity.CENTER, 0, 0);
                } catch (Throwable e) {
                }
            } else {
                this.startDownload(context, container);
            }
        } else if (this.isDownloadFinishedState()) {
            this.startDownload(context, container);
        } else {
            Toast.makeText(container.getContext(), StringRes.net_no_connect_tips, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Called from a direct start, from the dialog's OK, and once from onDownloadFinishedPath. Only
     * state 1 reports a download start. On the torch path the controller runs the download itself;
     * on the local path the controller is only told that a download started. Unless a finished
     * download exists, the state becomes 3 and the local path shows a toast with the app name.
     */
    void startDownload(Context context, AdContainerBase container) {
        this.handleClick(container, "");
        // Clearing installed lets the next install event be reported again.
        this.installed = false;
        if (this.downloadState == 1) {
            AdEventReporter.reportDownloadState(this, AdEventType.DOWNLOAD);
        }

        String appId = TorchChannel.getInstance().getAppId("torch");
        if (this.useTorchDownloader) {
            if (!this.listenerRegistered) {
                TorchDownloader.getDownloadController().registerDownloadListener(context, appId, getNativeAd().getKey(), this.downloadListener);
                this.listenerRegistered = true;
            }
            TorchDownloader.getDownloadController().startDownload(context, appId, this.nativeAd.getKey());
        } else {
            DownloadManagerHelper2.startDownload(context, this);
            if (this.downloadState == 1) {
                try {
                    TorchDownloader.getDownloadController().onDownloadStarted(context, appId, this.nativeAd.getKey());
                    AdLog.printError("TemplateTorch", "torch onDownloadStarted");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        String tips;
        try {
            // When a finished download exists, downloadState is left unchanged and no toast is
            // shown.
            if (!this.isDownloadFinishedState()) {
                if (!this.useTorchDownloader) {
                    if (TextUtils.isEmpty(this.appName)) {
                        tips = context.getResources().getString(StringRes.newssdk_app_start_downloading_no_name);
                    } else {
                        tips = context.getResources().getString(StringRes.newssdk_app_start_downloading, this.appName);
                    }
                    Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
                }
                this.downloadState = 3;
            }
        } catch (Throwable e) {
        }

        if (container != null) {
            container.updateTextInUi();
        }

    }

    /**
     * States 8 to 11 count as finished only under a back-end condition. With the torch downloader
     * the state alone decides, while the local path also needs downloadPath to exist on disk. For
     * example, state 9 with a deleted file returns false.
     */
    private boolean isDownloadFinishedState() {
        return (downloadState == 8 || downloadState == 9 || downloadState == 10 || downloadState == 11) && (this.useTorchDownloader || !TextUtils.isEmpty(this.downloadPath) && new File(this.downloadPath).exists());
    }

    /**
     * Pauses through the active back end and shows a toast. It sets state 4 even if the toast
     * fails, and handleAppClick restarts the download from state 4.
     */
    private void pauseDownloadApp(Context context) {
        String tips;
        if (this.useTorchDownloader) {
            TorchDownloader.getDownloadController().pauseDownload(context, TorchChannel.getInstance().getAppId("torch"), this.nativeAd.getKey());
        } else {
            DownloadManagerHelper2.stopDownload(context, this);
        }

        try {
            if (TextUtils.isEmpty(this.appName)) {
                tips = context.getResources().getString(StringRes.newssdk_app_pause_downloading_no_name);
            } else {
                tips = context.getResources().getString(StringRes.newssdk_app_pause_downloading, this.appName);
            }

            Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
        }

        this.downloadState = 4;
    }

    /**
     * Launches the package's main activity in a new task and reports OPEN once. For placement-9
     * download ads, onTouch clears openReported whenever the state is not 12.
     */
    protected void openApp(AdContainerBase container) {
        try {
            Intent launchIntent = container.getContext().getPackageManager().getLaunchIntentForPackage(this.packageName);
            // A package with no launch intent makes this line throw. The catch below swallows it,
            // so no report is sent and the UI is not refreshed.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            container.getContext().startActivity(launchIntent);

            if (!this.openReported) {
                AdEventReporter.reportDownloadState(this, AdEventType.OPEN);
                this.openReported = true;
            }
            Log.d("TemplateTorch", "openApp package_name:" + this.packageName);
            container.updateTextInUi();
        } catch (Exception e) {
        }
    }

    /**
     * Offers to cancel the download. In state 2, 3, 4 or 7 a tips dialog asks for confirmation,
     * and its OK calls cancelDownload through CancelDownloadDialogListener. Without a path nothing
     * is shown.
     */
    @Override
    public void onContainerAttached(AdContainerBase container) {
        AdLog.printError("TemplateTorch", "handleAppLongClick");
        if (TextUtils.isEmpty(this.path)) {
            AdLog.printDebug("TemplateTorch", "handleAppLongClick args wrong");
        } else {
            if (this.downloadState == 2 || this.downloadState == 3 || this.downloadState == 4 || this.downloadState == 7) {
                String title = container.getContext().getString(StringRes.tips_title);
                String message = container.getContext().getString(StringRes.tips_body_cancel_download, this.appName);
                TipsDialog tipsDialog = new TipsDialog(container.getContext(), title, message, AdPageHelper.isNightTheme(), new CancelDownloadDialogListener(this, container));
                try {
                    // 17 is the value of Gravity.CENTER, the same placement the start dialog uses.
                    tipsDialog.showAtLocation(container, 17, 0, 0);
                } catch (Throwable th) {
                }
            }
        }
    }

    /**
     * Does nothing at state 8. Otherwise it sets downloadCanceled so the next handleAppClick
     * starts over, resets the state to 5 and the progress to 0, stops the active back end, shows a
     * toast and refreshes the container.
     */
    final void cancelDownload(AdContainerBase container) {
        String tips;
        Context context = container.getContext();
        if (downloadState != 8) {
            this.downloadCanceled = true;
            this.downloadState = 5;
            this.downloadProgress = 0;
            if (this.useTorchDownloader) {
                TorchDownloader.getDownloadController().cancelDownload(context, TorchChannel.getInstance().getAppId("torch"), this.nativeAd.getKey());
            } else {
                DownloadManagerHelper2.stopDownload(context, this);
            }

            try {
                if (TextUtils.isEmpty(this.appName)) {
                    tips = context.getResources().getString(StringRes.newssdk_app_cancel_downloading_no_name);
                } else {
                    tips = context.getResources().getString(StringRes.newssdk_app_cancel_downloading, this.appName);
                }
                Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
            } catch (Throwable e) {
            }

            container.updateTextInUi();
        }
    }

    @Override
    public void onContainerDownloadProgress(AdContainerBase container, int progress) {
        // Local downloads only: passes the progress to the torch controller. Errors are logged and
        // ignored.
        if (!this.useTorchDownloader && !this.skipTorchReports) {
            try {
                TorchDownloader.getDownloadController().onDownloadProgress(getContextOf(container), TorchChannel.getInstance().getAppId("torch"), this.nativeAd.getKey(), progress);
                AdLog.printError("TemplateTorch", "torch onDownloadProgress " + progress);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * pendingDownload makes the finish report one-shot. It is persisted as reportDownloadFinished,
     * so a rebuilt template does not report again. The torch path returns right after the report.
     * The local path records the file, reads packageName from the APK when it is unknown, and
     * fills in downloadPathMd5. Every local call then saves the template to ApkDownloadStore and,
     * if auto install is allowed, calls startDownload once.
     */
    @Override
    public void onDownloadFinishedPath(AdContainerBase container, String path) {
        if (!pendingDownload) {
            AdEventReporter.reportDownloadState(this, AdEventType.DOWNLOAD_FINISH);
            pendingDownload = true;
            if (this.useTorchDownloader) {
                return;
            }
            try {
                if (!this.skipTorchReports) {
                    TorchDownloader.getDownloadController().onDownloadCompleted(getContextOf(container), TorchChannel.getInstance().getAppId("torch"), this.nativeAd.getKey());
                }
                this.downloadPath = path;
                // The package name is read from the APK archive only when no other source provided
                // one.
                if (TextUtils.isEmpty(this.packageName) && !TextUtils.isEmpty(this.downloadPath)) {
                    PackageInfo archiveInfo = getContextOf(container).getPackageManager().getPackageArchiveInfo(this.downloadPath, 0);
                    if (archiveInfo != null) {
                        this.packageName = archiveInfo.packageName;
                    }
                }
                AdLog.printError("TemplateTorch", "torch onDownloadCompleted");
                if (!TextUtils.isEmpty(this.appMd5)) {
                    downloadPathMd5 = appMd5;
                } else {
                    // The hash runs on a daemon thread, so downloadPathMd5 stays unset until the
                    // task finishes.
                    TaskExecutor2.runOnDaemon(new Md5PathTask(this, path));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (!this.useTorchDownloader) {
            // The entry is saved under downloadId; fromJson restores downloadId from "uniqueid".
            ApkDownloadStore.put(this.downloadId, this.toJsonString());
            boolean hasInstallPermission = PackageUtil2.shouldAutoInstall(getContextOf(container));
            if (hasInstallPermission && !this.autoInstallTriggered) {
                startDownload(getContextOf(container), container);
                this.autoInstallTriggered = true;
            }
        }
    }

    /**
     * Reports the failure with its reason and clears autoInstallTriggered, so a later completion
     * can auto-install again. Local downloads also pass the error to the torch controller, with an
     * empty message.
     */
    @Override
    public void onContainerDownloadFailed(AdContainerBase container, int reason) {
        AdEventReporter.reportDownloadError(this, AdEventType.DOWNLOAD_FAILED, reason);
        this.autoInstallTriggered = false;
        if (!this.useTorchDownloader && !this.skipTorchReports) {
            try {
                TorchDownloader.getDownloadController().onDownloadError(getContextOf(container), TorchChannel.getInstance().getAppId("torch"), this.nativeAd.getKey(), reason, "");
                AdLog.printError("TemplateTorch", "torch onDownloadError");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onContainerApkInstalled(AdContainerBase container, int type) {
        // installed makes the install report one-shot. Outside placement 9, checkInstall receives
        // downloadPathMd5, which may still be unset if hashing has not finished.
        if (!this.installed) {
            AdEventReporter.reportDownloadState(this, AdEventType.INSTALL_COMPLETE);
            this.installed = true;
            try {
                if (!this.useTorchDownloader && !this.skipTorchReports) {
                    TorchDownloader.getDownloadController().onApkInstalled(getContextOf(container), TorchChannel.getInstance().getAppId("torch"), this.nativeAd.getKey());
                }
                AdLog.printError("TemplateTorch", "torch onApkInstalled");
                if (!isPlacementNine()) {
                    this.checkInstall(downloadPathMd5, getContextOf(container));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The store entry is refreshed on every install event for local downloads that are not
        // under plid 6.
        if (!this.useTorchDownloader && !this.skipTorchReports) {
            ApkDownloadStore.put(this.downloadId, this.toJsonString());
        }

        // autoOpen comes from the download info's "open" flag, which defaults to true.
        if (this.autoOpen) {
            InstallReporter.handleInstalled(getContextOf(container), this, this.downloadId, type);
        }
    }

    @Override
    public boolean isDownloadable() {
        return this.adData != null && this.nativeAd != null;
    }

    /**
     * Download-listener registration, pv params and click params all depend on this, which is true
     * only for SDK action type 2.
     */
    @Override
    public boolean canClick() {
        return this.nativeAd != null && this.nativeAd.getActionType() == 2;
    }

    private boolean isPlacementNine() {
        return this.nativeAd != null && this.nativeAd.getAdPlId() == 9;
    }

    public INativeAd getNativeAd() {
        return this.nativeAd;
    }

    public TorchAdData getTorchModel() {
        return (TorchAdData) this.adData;
    }

    /**
     * A template needs both ad data and the SDK ad. A template rebuilt by fromJson never receives
     * a nativeAd, so it fails this check.
     */
    public static boolean isTorchAd(AdTemplateBase model) {
        if (model instanceof TorchTemplate) {
            TorchTemplate torchModel = (TorchTemplate) model;
            return torchModel != null && torchModel.adData != null && torchModel.nativeAd != null;
        }
        return false;
    }

    /**
     * Fills the download fields from the SDK's download-type payload. optString returns an empty
     * string and optLong returns 0 for absent keys. packageName is replaced only by a non-empty
     * app_pkg. Each call takes a new downloadId.
     */
    public void parseDownloadInfo(JSONObject downloadInfo) {
        try {
            AdLog.printError("TemplateTorch", "downloadInfo: " + downloadInfo);
            this.appMd5 = downloadInfo.optString("app_md5");
            this.appName = downloadInfo.optString("app_name");
            String packageName2 = downloadInfo.optString("app_pkg");
            this.packageName = TextUtils.isEmpty(packageName2) ? this.packageName : packageName2;
            this.appSize = downloadInfo.optLong("app_size");
            this.appVersionCode = downloadInfo.optLong("app_vc");
            this.path = downloadInfo.optString("path");
            this.browserPkg = downloadInfo.optString("browser_pkg");
            this.downloadId = getUniqueId();
            this.adKey = this.nativeAd.getKey();
            this.install = downloadInfo.optBoolean("install", true);
            this.autoOpen = downloadInfo.optBoolean("open", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClose(AdContainerBase container, List<String> closeReasons) {
        // When no reasons are given, the default dislike list for this ad kind is used instead.
        // Each reason goes to the SDK with its weight, and then the container's listener is
        // notified once.
        List<String> adCloseReasons = (closeReasons == null || closeReasons.size() == 0) ? Arrays.asList(CloseReasonUtils.getDefaultDislikeReasons(canClick())) : closeReasons;
        for (String reason : adCloseReasons) {
            int level = CloseReasonUtils.getReasonWeight(reason);
            AdLog.printError("TemplateTorch", "level=" + level + ",reason=" + reason);
            nativeAd.onAdClosed(level, reason);
        }

        // 单独暴露个上层回调
        AdContainerListener adListener = container.getOnActionListener();
        if (adListener != null) {
            adListener.onClose(container);
        }
    }

    /**
     * fillJson writes the base fields. The torch fields go under "template" with the same keys
     * fromJson reads, and the one-shot flags are stored under report* names; for example,
     * pendingDownload is saved as reportDownloadFinished.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        fillJson(json);

        // template
        JSONObject templateJson = new JSONObject();
        JsonUtils.putJsonObject(json, "template", templateJson);

        JsonUtils.putJsonString(templateJson, "key", adKey);
        JsonUtils.putJsonString(templateJson, "path", path);
        JsonUtils.putJsonString(templateJson, "browser_pkg", browserPkg);

        JsonUtils.putJsonString(templateJson, "app_name", appName);
        if (nativeAd != null && nativeAd.getAPPInfo() != null) {
            JsonUtils.putJsonString(templateJson, "app_info_json", nativeAd.getAPPInfo().toString());
        }

        JsonUtils.putJsonString(templateJson, "app_md5", appMd5);
        JsonUtils.putJsonLong(templateJson, "app_vc", appVersionCode);
        JsonUtils.putJsonLong(templateJson, "app_size", appSize);
        JsonUtils.putJsonString(templateJson, "downloadPath", downloadPath);
        JsonUtils.putJsonString(templateJson, "app_pkg", packageName);

        JsonUtils.putJsonBoolean(templateJson, "reportDownloadStart", downloadStartReported);
        JsonUtils.putJsonBoolean(templateJson, "reportDownloadFinished", pendingDownload);
        JsonUtils.putJsonBoolean(templateJson, "reportInstalled", installed);
        JsonUtils.putJsonObject(templateJson, "model", getTorchModel() == null ? null : getTorchModel().toJson());
        JsonUtils.putJsonString(templateJson, "download_path_md5", downloadPathMd5);
        return json;
    }

    /**
     * Returns null for empty or malformed text, a missing "template" object, or a containerType2
     * of 0. The constructor receives null ad data and a null SDK ad. adData is then rebuilt from
     * "model", while nativeAd stays null.
     */
    public static TorchTemplate fromJson(String jsonString) {
        TorchTemplate model = null;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject json = null;
            try {
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
            }

            if (json != null) {
                // template
                JSONObject templateJson = json.optJSONObject("template");
                if (templateJson != null) {
                    // 基类Template
                    int adSourceType = json.optInt("adSourceType");
                    int containerType2 = json.optInt("containerType2");
                    JSONObject adParamsJson = json.optJSONObject("adParam");
                    AdSpaceConfig adParams = AdSpaceConfig.fromJson(adParamsJson == null ? null : adParamsJson.toString());
                    // Recover ad
                    if (containerType2 != 0) {
                        model = new TorchTemplate(adSourceType, ContainerType.fromCode(containerType2), adParams, null, null);
                        model.tag = json.optString("t");
                        model.uniqueId = json.optString("uniqueid");
                        model.channel = json.optString("channel");
                        model.bid = json.optString("bid");
                        model.adsId = json.optString("ads_id");
                        model.spaceId = json.optString("spaceId");
                        model.downloadId = model.uniqueId;
                        // torch信息
                        model.adKey = templateJson.optString("key");
                        model.path = templateJson.optString("path");
                        model.browserPkg = templateJson.optString("browser_pkg");

                        model.appName = templateJson.optString("app_name");
                        model.appMd5 = templateJson.optString("app_md5");
                        model.appVersionCode = templateJson.optLong("app_vc");
                        model.appSize = templateJson.optLong("app_size");
                        model.downloadPath = templateJson.optString("downloadPath");
                        model.packageName = templateJson.optString("app_pkg");

                        model.downloadStartReported = templateJson.optBoolean("reportDownloadStart");
                        model.pendingDownload = templateJson.optBoolean("reportDownloadFinished");
                        model.installed = templateJson.optBoolean("reportInstalled");

                        model.adData = TorchAdData.fromJson(templateJson.optJSONObject("model"));
                        String appInfoJson = templateJson.optString("app_info_json");
                        // App info is applied only when "model" was parsed into TorchAdData. A
                        // parse failure is logged, and the other restored fields are kept.
                        if (model.adData instanceof TorchAdData && !TextUtils.isEmpty(appInfoJson)) {
                            try {
                                ((TorchAdData) model.adData).parseInfo(new JSONObject(appInfoJson));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        model.downloadPathMd5 = templateJson.optString("download_path_md5");
                    }
                }
            }
        }

        return model;
    }

    @Override
    protected boolean canRegister() {
        return this.canClick();
    }

    @Override
    public String getTemplateName() {
        return this.nativeAd == null ? "" : this.nativeAd.getComponentName();
    }

    @Override
    public boolean isReady() {
        return this.nativeAd == null ? false : this.nativeAd.hasComponent();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        TorchDownloader.getDownloadController().unRegisterDownloadListener(this.getNativeAd().getKey());
        if (this.torchReceiver != null) {
            LocalBroadcastHelper.getInstance(AppContext2.getContext()).unregisterReceiver(this.torchReceiver);
        }
    }

    public boolean isTorchDownloader() {
        return this.useTorchDownloader;
    }
}
