/*
 * Drives the download, install and open flow for an app promoted by a splash ad, keeping a numeric
 * status and progress on the shared TorchSplashModel. A tap goes through handleDownload, which
 * registers listeners once and then picks start, pause or open from the current status. Download
 * events arrive either from DownloadBroadcastHandler or, when the cloud config enables the torch
 * downloader, from the torch controller listener. Both routes funnel into SplashDownloadInterface,
 * which updates the status, reports milestones and notifies the single status listener. In torch
 * mode an InstallReceiver also hands finished APKs to a local install broadcast and checks the
 * outcome after a delay. release unregisters the torch listener and the receiver, and finalize
 * also calls it.
 */
package com.qihoo360.newssdkad.splash.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ak.android.appIntegration.HookInstaller;
import com.qihoo360.newssdkad.model.cloud.CloudAdConfigModel.Config;
import com.qihoo360.torch.IDownloadListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Set;

import unnamed.AdLog;
import unnamed.AdReporter;
import unnamed.AdSdkTheme;
import unnamed.AdSpaceManager;
import unnamed.ActionType;
import unnamed.AdTemplateCache;
import unnamed.AppContextHolder;
import unnamed.CloudConfigStore;
import unnamed.ConfirmDialog2;
import unnamed.DialogCallback;
import unnamed.DownloadBroadcastHandler;
import unnamed.DownloadHelper2;
import unnamed.DownloadListener;
import unnamed.DownloadListener4;
import unnamed.FileHashUtil;
import unnamed.NetworkUtil2;
import unnamed.PackageUtil2;
import unnamed.SplashDownloadHelper;
import unnamed.StringIds2;
import unnamed.ThreadHelper;
import unnamed.TorchManager;
import android.support.v4.content.LocalBroadcastManager;

public class TorchSplashDownloadHandler {
    /**
     * Set once in registerDownloadListener from the cloud config's use_torch_downloader flag; it
     * selects which downloader every later start, pause and callback path uses. It stays false
     * when no config is available.
     */
    boolean mUseTorchDownloader;
    /**
     * Shared state: the status, progress, paths and md5 values on this model are read and written
     * by the click path, both listener routes and background threads.
     */
    TorchSplashModel torchSplashModel;
    /**
     * Created lazily on first registration; its non-null value is what marks registration as done,
     * so listeners are added only once.
     */
    SplashDownloadInterface mDownloadListener;

    public TorchSplashDownloadHandler(TorchSplashModel model) {
        torchSplashModel = model;
    }

    /**
     * Registers the download listeners if needed and immediately pushes the current status and
     * progress, so a newly attached view renders the present state without waiting for an event.
     */
    public void setDownloadStatusChangedListener(DownloadStatusChangedListener listener) {
        mDownloadStatusChangedListener = listener;
        registerDownloadListener();
        notifyDownloadStatusChanged();
    }

    /**
     * Entry point for a tap on the download view; registration comes first so callbacks for the
     * action just started are not missed.
     */
    public void handleDownload(View view) {
        registerDownloadListener();
        handleAppClick(view);
    }

    public interface DownloadStatusChangedListener {

        void onDownloadStatusChanged(final int status, final int progress);

    }

    /**
     * Only one listener is kept; setting a new one replaces the old.
     */
    private DownloadStatusChangedListener mDownloadStatusChangedListener;

    /**
     * The body runs once per handler, guarded by mDownloadListener being null. Non-torch mode
     * subscribes to DownloadBroadcastHandler; torch mode seeds the status from the ad template,
     * turns on install hooking, listens for the local hook_install broadcast and subscribes to the
     * torch controller by the ad's torch key.
     */
    private void registerDownloadListener() {
        if (mDownloadListener == null) {
            Config config = CloudConfigStore.getAdConfigs(AppContextHolder.getContext());
            if (config != null) {
                // Any nonzero config value enables the torch downloader.
                mUseTorchDownloader = config.getUse_torch_downloader() != 0;
            }
            // Created before either subscription because both routes forward their events to it.
            mDownloadListener = new SplashDownloadInterface(this);
            if (!mUseTorchDownloader) {
                DownloadBroadcastHandler.addListener(mDownloadListener);
            } else {
                // Template type 3 starts at status 8 and type 6 at status 12; other types keep the
                // model's existing status.
                int nAdTemplateType = torchSplashModel.getTorchNativeAd().getTemplateType();
                if (nAdTemplateType == 3) {
                    torchSplashModel.status = 8;
                } else if (nAdTemplateType == 6) {
                    torchSplashModel.status = 12;
                }
                HookInstaller.setHookInstall(true);
                IntentFilter filter = new IntentFilter("com.qihoo360.newssdkad.internal.torch.templates.hook_install");
                // The receiver holds this handler only weakly and is unregistered in release.
                mInstallReceiver = new InstallReceiver(this);
                LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                        .registerReceiver(mInstallReceiver, filter);
                // Torch callbacks are filtered by torch key in mTorchDownloaderApkListener and
                // then forwarded to mDownloadListener.
                TorchManager.getDownloadController().registerDownloadListener(
                        AppContextHolder.getContext(),
                        AdSpaceManager.getInstance().getAppId("torch"),
                        torchSplashModel.getTorchNativeAd().getTorchKey(), mTorchDownloaderApkListener);
            }
        }
    }

    /**
     * Chooses an action from the model's status after correcting it against what is really
     * installed. Returns early when the model, the app context or the model's path is missing.
     */
    private void handleAppClick(View view) {
        AdLog.printError("adsdk-splash", "splash handleAppClick");
        if (torchSplashModel == null || AppContextHolder.getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(torchSplashModel.path)) {
            AdLog.printDebug("adsdk-splash", "splash handleAppClick args wrong");
            return;
        }

        // An installed package forces status 12, whatever the download state was.
        if (!TextUtils.isEmpty(torchSplashModel.app_pkg)
                && PackageUtil2.isPackageInstalled(AppContextHolder.getContext(),
                torchSplashModel.app_pkg)) {
            torchSplashModel.status = 12;
        }
        // Status 12 with a package that is no longer installed is reset: in torch mode template
        // type 3 goes to 9 and others to 1; in non-torch mode it goes to 9 when the file at
        // downloadPath still exists and to 1 otherwise. Example: non-torch, app uninstalled, APK
        // still on disk, so the status becomes 9, which also makes isForInstall true and skips the
        // mobile-data prompt.
        if (torchSplashModel.status == 12) {
            if (!TextUtils.isEmpty(torchSplashModel.app_pkg)
                    && !PackageUtil2.isPackageInstalled(AppContextHolder.getContext(),
                    torchSplashModel.app_pkg)) {
                if (mUseTorchDownloader) {
                    if (torchSplashModel.getTorchNativeAd().getTemplateType() == 3) {
                        torchSplashModel.status = 9;
                    } else {
                        torchSplashModel.status = 1;
                    }
                } else {
                    if (!TextUtils.isEmpty(torchSplashModel.downloadPath) && new File(
                            torchSplashModel.downloadPath).exists()) {
                        torchSplashModel.status = 9;
                    } else {
                        torchSplashModel.status = 1;
                    }
                }
            }
        }
        // Statuses 1, 4 to 9 and 11 lead to a start, 2 and 3 to a pause, and 12 to opening the
        // app; any other value, such as 10, does nothing.
        if (torchSplashModel.status == 1
                || torchSplashModel.status == 4
                || torchSplashModel.status == 5
                || torchSplashModel.status == 6
                || torchSplashModel.status == 7
                || torchSplashModel.status == 8
                || torchSplashModel.status == 9
                || torchSplashModel.status == 11) {
            AdLog.printError("adsdk-splash", "splash startDownloadAppWithTips status: " + torchSplashModel.status);
            startDownloadAppWithTips(view);
        } else if (torchSplashModel.status == 2
                || torchSplashModel.status == 3) {
            AdLog.printError("adsdk-splash", "splash pauseDownloadApp status: " + torchSplashModel.status);
            pauseDownloadApp();
        } else if (torchSplashModel.status == 12) {
            AdLog.printError("adsdk-splash", "splash openApp status: " + torchSplashModel.status);
            // The empty argument means openApp launches by the model's app_pkg.
            openApp("");
        }

    }

    /**
     * Asks for confirmation before downloading over a non-Wi-Fi connection; with no network, on
     * Wi-Fi, or when isForInstall is true, it starts straight away.
     */
    private void startDownloadAppWithTips(View view) {
        Context ctx = AppContextHolder.getContext();
        if (ctx == null) {
            return;
        }
        if (NetworkUtil2.isNetworkAvailable(ctx) && !isForInstall()) {
            if (!NetworkUtil2.isWifiConnected(ctx)) {
                String title = ctx.getString(StringIds2.tips_title);
                String body = ctx.getString(StringIds2.tips_body_start_download);
                ConfirmDialog2 dialog = new ConfirmDialog2(ctx, title, body, AdSdkTheme.isNightTheme(),
                        new DialogCallback() {
                            @Override
                            public void onClickOk() {
                                startDownloadApp();
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        });
                // A failure to show the popup is swallowed, and nothing is started.
                try {
                    dialog.showAtLocation(view, Gravity.CENTER, 0, 0);
                } catch (Throwable e) {

                }
                // Returning here means the download begins only from the dialog's OK callback.
                return;
            }
        }
        startDownloadApp();
    }

    /**
     * True when the status is one of 8 to 11 and either the torch downloader is in use or
     * downloadPath names an existing file. Example: status 9 in non-torch mode with the APK
     * deleted gives false, so on mobile data the prompt is shown again.
     */
    private boolean isForInstall() {
        return (torchSplashModel.status == 8
                || torchSplashModel.status == 9
                || torchSplashModel.status == 10
                || torchSplashModel.status == 11)
                && (mUseTorchDownloader ? true : (!TextUtils.isEmpty(torchSplashModel.downloadPath) && new File(
                torchSplashModel.downloadPath).exists()));
    }

    /**
     * Starts or resumes the download through the active downloader. The DOWNLOAD report and the
     * torch onDownloadStarted notice are sent only when the status is 1 on entry, not for a resume
     * from another status.
     */
    final void startDownloadApp() {
        if (torchSplashModel == null || AppContextHolder.getContext() == null) {
            return;
        }
        if (torchSplashModel.status == 1) {
            AdReporter.reportSplash(torchSplashModel.getDownloadSplashReportInfo()
                    .setState(ActionType.DOWNLOAD));
        }
        try {
            String appid = AdSpaceManager.getInstance().getAppId("torch");
            String key = torchSplashModel.getTorchNativeAd().getTorchKey();
            // In torch mode the method returns here, inside the try, so the toast, the status
            // reset and the notification below are skipped and status changes come only from the
            // torch listener callbacks.
            if (mUseTorchDownloader) {
                TorchManager.getDownloadController().startDownload(AppContextHolder.getContext(), appid,
                        key);
                return;
            }
            DownloadHelper2.startDownload(AppContextHolder.getContext(), torchSplashModel);
            if (torchSplashModel.status == 1) {
                TorchManager.getDownloadController().onDownloadStarted(
                        AppContextHolder.getContext(), appid, key);
            }
            AdLog.printError("adsdk-splash", "splash onDownloadStarted");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Also reached when the first block throws, since that exception is only printed; if the
        // torch start throws, only the status reset and notification below run.
        try {
            if (!mUseTorchDownloader) {
                String str;
                final String msg;
                if (TextUtils.isEmpty(torchSplashModel.app_name)) {
                    str = AppContextHolder.getContext().getResources()
                            .getString(StringIds2.newssdk_app_start_downloading_no_name);
                } else {
                    str = AppContextHolder.getContext().getResources()
                            .getString(StringIds2.newssdk_app_start_downloading, torchSplashModel.app_name);
                }
                msg = str;
                // The toast is created with null text and filled in by setText.
                Toast toast = Toast.makeText(AppContextHolder.getContext(), null, Toast.LENGTH_SHORT);
                toast.setText(msg);
                toast.show();
            }
            // Set to 1 before notifying, so the view shows this value until the first onDownload
            // or progress callback.
            torchSplashModel.status = 1;
            notifyDownloadStatusChanged();
        } catch (Throwable th) {

        }
    }

    /**
     * Pauses through the active downloader and shows a toast; the status is not changed here and
     * is updated by the paused callback.
     */
    private void pauseDownloadApp() {
        if (torchSplashModel == null || AppContextHolder.getContext() == null) {
            return;
        }
        if (mUseTorchDownloader) {
            TorchManager.getDownloadController().pauseDownload(AppContextHolder.getContext(),
                    AdSpaceManager.getInstance().getAppId("torch"),
                    torchSplashModel.getTorchNativeAd().getTorchKey());
        } else {
            DownloadHelper2.stopDownload(AppContextHolder.getContext(), torchSplashModel);
        }
        try {
            String str;
            if (TextUtils.isEmpty(torchSplashModel.app_name)) {
                str = AppContextHolder.getContext().getResources()
                        .getString(StringIds2.newssdk_app_pause_downloading_no_name);
            } else {
                str = AppContextHolder.getContext().getResources()
                        .getString(StringIds2.newssdk_app_pause_downloading, torchSplashModel.app_name);
            }
            final String msg = str;
            Toast toast = Toast.makeText(AppContextHolder.getContext(), null, Toast.LENGTH_SHORT);
            toast.setText(msg);
            toast.show();
        } catch (Throwable th) {
        }
    }

    /**
     * Non-null only in torch mode, between registration and release.
     */
    private InstallReceiver mInstallReceiver;

    /**
     * Bridges torch controller events to mDownloadListener. Each method acts only when the
     * reported id set contains this ad's torch key, then forwards the model's own downloadid so
     * the id check in SplashDownloadInterface matches.
     */
    private IDownloadListener mTorchDownloaderApkListener = new IDownloadListener() {
        // 开始下载回调
        @Override
        public void onApkDownloadStart(Set<String> ids) {
            if (ids.contains(torchSplashModel.getTorchNativeAd().getTorchKey())) {
                mDownloadListener.onDownload(torchSplashModel.downloadid);
            }

        }

        // 下载进度更新回调
        @Override
        public void onApkDownloadProgress(Set<String> ids, int progress) {
            if (ids.contains(torchSplashModel.getTorchNativeAd().getTorchKey())) {
                mDownloadListener.onProgressUpdate(torchSplashModel.downloadid, progress);
            }
        }

        // 下载完成回调
        @Override
        public void onApkDownloadCompleted(Set<String> ids) {
            if (ids.contains(torchSplashModel.getTorchNativeAd().getTorchKey())) {
                mDownloadListener.onDownloadFinished(torchSplashModel.downloadid);
            }
        }

        // 下载失败回调
        @Override
        public void onApkDownloadFailed(Set<String> ids) {
            if (ids.contains(torchSplashModel.getTorchNativeAd().getTorchKey())) {
                // Torch failures carry no code, so -1 is passed as the error code.
                mDownloadListener.onDownloadFailed(torchSplashModel.downloadid, -1);
            }
        }

        // 取消下载回调
        @Override
        public void onApkDownloadCanceled(Set<String> ids) {
            if (ids.contains(torchSplashModel.getTorchNativeAd().getTorchKey())) {
                mDownloadListener.onDownloadCanceled(torchSplashModel.downloadid);
            }
        }

        // 暂停下载回调
        @Override
        public void onApkDownloadPaused(Set<String> ids) {
            if (ids.contains(torchSplashModel.getTorchNativeAd().getTorchKey())) {
                mDownloadListener.onDownloadPaused(torchSplashModel.downloadid);
            }

        }

        // 继续下载
        @Override
        public void onApkDownloadContinued(Set<String> ids) {
            if (ids.contains(torchSplashModel.getTorchNativeAd().getTorchKey())) {
                mDownloadListener.onDownloadResumed(torchSplashModel.downloadid);
            }

        }

        // 安装成功回调
        @Override
        public void onApkInstallCompleted(Set<String> ids, String packageName) {
            // Install completion also matches when the reported package name equals the model's
            // app_pkg, even if the id set lacks the key.
            if (ids.contains(torchSplashModel.getTorchNativeAd()
                    .getTorchKey())
                    || (!TextUtils.isEmpty(packageName) && packageName.equals(torchSplashModel.app_pkg))) {
                // This 0 is the install status later passed to SplashDownloadHelper when the
                // model's open flag is set.
                mDownloadListener.onApkInstalled(torchSplashModel.downloadid, 0);
            }

        }
    };

    /**
     * Handles the local hook_install broadcast for this ad: records the APK path and md5, asks for
     * a silent install, and schedules a check that reports failure if the package is still missing
     * after the delay.
     */
    static class InstallReceiver extends BroadcastReceiver {

        private final int MSG_CHECK_INSTALL = 1;
        /**
         * Weak so the registered receiver does not keep the handler reachable; once the handler is
         * collected, the next broadcast unregisters the receiver.
         */
        WeakReference<TorchSplashDownloadHandler> mRef;
        Handler mHandler;

        public InstallReceiver(TorchSplashDownloadHandler clickHandler) {
            super();
            // Posts to the main looper. mRef is assigned after this Handler is built, which works
            // because messages only arrive after construction.
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == MSG_CHECK_INSTALL) {
                        TorchSplashDownloadHandler handler = mRef.get();
                        if (handler != null) {
                            // Only a missing package reports failure; success is left to the
                            // install-completed callbacks.
                            if (!PackageUtil2.isPackageInstalled((Context) msg.obj,
                                    handler.getTorchSplashModel().app_pkg)) {
                                handler.getDownloadListener().onApkInstallFailed(
                                        handler.getTorchSplashModel().downloadid);
                            }
                        }
                    }
                }
            };
            mRef = new WeakReference<TorchSplashDownloadHandler>(clickHandler);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                TorchSplashDownloadHandler handler = mRef.get();
                if (handler == null) {
                    LocalBroadcastManager.getInstance(AppContextHolder.getContext()).unregisterReceiver(this);
                    return;
                }
                // The broadcast's downloadID is compared with the torch key, not with the model's
                // downloadid.
                String downloadid = intent.getStringExtra("downloadID");
                // Broadcasts for other ads are ignored.
                if (handler.getTorchSplashModel().getTorchNativeAd().getTorchKey().equals(downloadid)) {
                    final TorchSplashModel model = handler.getTorchSplashModel();
                    model.downloadPath = intent.getStringExtra("path");
                    // The ad-supplied md5 is preferred; otherwise the file is hashed on a daemon
                    // thread and download_path_md5 keeps its previous value until that finishes.
                    if (!TextUtils.isEmpty(model.app_md5)) {
                        model.download_path_md5 = model.app_md5;
                    } else {
                        ThreadHelper.runOnDaemon(new Runnable() {
                            @Override
                            public void run() {
                                model.download_path_md5 = FileHashUtil.getFileMd5(model.downloadPath);
                            }
                        });

                    }
                    // The install request carries the path just stored, the model's downloadid and
                    // a silent-install flag.
                    Intent install = new Intent("com.qioo.browser.install_apk");
                    install.putExtra("path", handler.getTorchSplashModel().downloadPath);
                    install.putExtra("downloadID", handler.getTorchSplashModel().downloadid);
                    install.putExtra("silentInstall", true);
                    LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(install);
                    // Moves the status to 10 and notifies before the install outcome is known.
                    handler.getDownloadListener().onInstallingApk(handler.getTorchSplashModel().downloadid);
                    // 15 秒后检查静默安装是否成功
                    Message message = new Message();
                    message.what = MSG_CHECK_INSTALL;
                    // The broadcast's context travels in the message and is used for the later
                    // package check.
                    message.obj = context;
                    mHandler.sendMessageDelayed(message, 15000);
                }
            } catch (Exception e) {

            }
        }

        /**
         * Drops a pending install check so it cannot fire after the handler is released.
         */
        public void release() {
            /*
             * 如果触发释放的时候消息还在队列里要remove掉
             */
            mHandler.removeMessages(MSG_CHECK_INSTALL);
        }
    }

    /**
     * Runs on a daemon thread; reports OPEN and launches the app, preferring the model's app_pkg
     * over the argument.
     */
    private void openApp(String packageName) {

        ThreadHelper.runOnDaemon(new Runnable() {

            @Override
            public void run() {
                try {
                    if (torchSplashModel == null || AppContextHolder.getContext() == null) {
                        return;
                    }
                    AdReporter.reportSplash(torchSplashModel.getDownloadSplashReportInfo()
                            .setState(ActionType.OPEN));
                    AdLog.printError("adsdk-splash", "splash onApkActived, pkg: " + torchSplashModel.app_pkg + " ; packageName: " + packageName);
                    // getLaunchIntentForPackage returns null for a package without a launcher
                    // entry; setFlags then throws and the catch ends the attempt without opening
                    // anything.
                    Intent intent = AppContextHolder.getContext().getPackageManager()
                            .getLaunchIntentForPackage(TextUtils.isEmpty(torchSplashModel.app_pkg) ? packageName
                                    : torchSplashModel.app_pkg);// 打开应用
                    // NEW_TASK is needed because the application context, not an activity, starts
                    // the launch.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    AppContextHolder.getContext().startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Does nothing when no status listener is set; otherwise passes the model's current status and
     * progress.
     */
    final void notifyDownloadStatusChanged() {
        if (mDownloadStatusChangedListener != null) {
            mDownloadStatusChangedListener.onDownloadStatusChanged(torchSplashModel.status,
                    torchSplashModel.progress);
        }
    }

    /**
     * Checks on a daemon thread whether the installed APK matches the expected md5. Reports
     * INSTALL_UNKOWN when the package info, the expected md5 or the source path is missing,
     * INSTALL_REPLACED when the hashes differ ignoring case, and nothing when they match.
     */
    final void checkInstalledApk(final String nativeAppMD5, final Context ctx) {
        ThreadHelper.runOnDaemon(new Runnable() {
            @Override
            public void run() {
                try {
                    ApplicationInfo info = PackageUtil2.getApplicationInfo(
                            ctx,
                            torchSplashModel.app_pkg);
                    if (info == null || TextUtils.isEmpty(nativeAppMD5) || TextUtils.isEmpty(info.sourceDir)) {
                        AdReporter.reportSplash(torchSplashModel.getDownloadSplashReportInfo()
                                .setState(ActionType.INSTALL_UNKOWN));
                    } else {
                        String nativeMD5 = FileHashUtil.getFileMd5(info.sourceDir);
                        if (!nativeAppMD5.equalsIgnoreCase(nativeMD5)) {
                            AdReporter.reportSplash(torchSplashModel.getDownloadSplashReportInfo()
                                    .setState(ActionType.INSTALL_REPLACED));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    final TorchSplashModel getTorchSplashModel() {
        return torchSplashModel;
    }

    final SplashDownloadInterface getDownloadListener() {
        return mDownloadListener;
    }

    /**
     * Calls release when the handler is collected.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        release();
    }

    /**
     * Unregisters the torch listener by the ad's torch key and, when a receiver exists, cancels
     * its pending install check and unregisters it. Setting the receiver to null lets a second
     * call skip that part.
     */
    public void release() {
        if (torchSplashModel != null && torchSplashModel.getTorchNativeAd() != null) {
            TorchManager.getDownloadController().unRegisterDownloadListener(
                    torchSplashModel.getTorchNativeAd().getTorchKey()
            );
        }
        if (mInstallReceiver != null) {
            mInstallReceiver.release();
            LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                    .unregisterReceiver(mInstallReceiver);
            mInstallReceiver = null;
        }
    }

    /**
     * Common sink for both downloader routes. Every callback ignores ids other than the model's
     * downloadid and sets a fixed status: onDownload and onDownloadResumed 2, progress 3, paused
     * 4, canceled 5, failed 7, finished 8, start install 9, installing 10, install failed 11,
     * installed 12.
     */
    static class SplashDownloadInterface implements DownloadListener4, DownloadListener {
       final TorchSplashDownloadHandler owner;

       SplashDownloadInterface(TorchSplashDownloadHandler owner) {
           super();
           this.owner = owner;
       }

       /**
        * Returns null when the handler has no model.
        */
       @Override
       public String getDownloadId() {
          String downloadId = null;

          if (this.owner.torchSplashModel != null) {
             downloadId = this.owner.torchSplashModel.downloadid;
          }

          return downloadId;
       }

       @Override
       public void onDownload(String id) {
          AdLog.printError("adsdk-splash", "splash onDownload");
          if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(id)) {
             this.owner.torchSplashModel.status = 2;
             this.owner.notifyDownloadStatusChanged();
          }
       }

       @Override
       public void onProgressUpdate(String id, int pro) {
          AdLog.printError("adsdk-splash", "splash onDownloadProgress " + pro);
          if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(id)) {
             this.owner.torchSplashModel.status = 3;
             this.owner.torchSplashModel.progress = pro;
             // Progress is forwarded to the torch manager only in non-torch mode; in torch mode
             // the event came from the torch controller listener.
             if (!this.owner.mUseTorchDownloader) {
                try {
                   TorchManager.getInstance().onDownloadProgress(AppContextHolder.getContext(), AdSpaceManager.getInstance().getAppId("torch"), this.owner.torchSplashModel.getTorchNativeAd().getTorchKey(), pro);
                } catch (Throwable e) {
                   e.printStackTrace();
                }
             }

             this.owner.notifyDownloadStatusChanged();
          }
       }

       @Override
       public void onDownloadFinished(String id) {
          AdLog.printError("adsdk-splash", "splash onDownloadFinished");
          // Passes a null path; the two-argument form writes the path only in non-torch mode, so
          // the torch route keeps the downloadPath that InstallReceiver stored.
          this.onDownloadFinished(id, (String)null);
       }

       @Override
       public void onDownloadFinished(String id, String downloadPath) {
          AdLog.printError("adsdk-splash", "splash onDownloadFinished path: " + downloadPath);
          if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(id)) {
             this.owner.torchSplashModel.status = 8;
             // The flag limits the report, cache write and md5 work to the first finish event;
             // later ones only set the status and notify.
             if (!this.owner.torchSplashModel.reportDownloadFinished) {
                this.owner.torchSplashModel.reportDownloadFinished = true;

                try {
                   if (!this.owner.mUseTorchDownloader) {
                      this.owner.torchSplashModel.downloadPath = downloadPath;
                      // Caches the model as JSON under the download id, after the path has been
                      // recorded.
                      AdTemplateCache.put(id, this.owner.torchSplashModel.toJsonString());
                      TorchManager.getInstance().onDownloadCompleted(AppContextHolder.getContext(), AdSpaceManager.getInstance().getAppId("torch"), this.owner.torchSplashModel.getTorchNativeAd().getTorchKey());
                      // An ad-supplied md5 is copied directly; otherwise the hash is computed on a
                      // daemon thread from the stored downloadPath.
                      if (!TextUtils.isEmpty(this.owner.torchSplashModel.app_md5)) {
                         this.owner.torchSplashModel.download_path_md5 = this.owner.torchSplashModel.app_md5;
                      } else {
                         // no md5 supplied with the ad, so compute it from the downloaded file
                         ThreadHelper.runOnDaemon(new Runnable() {
                        public void run() {
                            String md5 = PackUtils.getAppMd5(AppContextHolder.getContext(), SplashDownloadInterface.this.owner.torchSplashModel.downloadPath);
                            SplashDownloadInterface.this.owner.torchSplashModel.download_path_md5 = md5;
                         }
                      });
                      }
                   }

                   AdReporter.reportSplash(this.owner.torchSplashModel.getDownloadSplashReportInfo().setState(ActionType.DOWNLOAD_FINISH));
                } catch (Throwable e) {
                   e.printStackTrace();
                }
             }

             this.owner.notifyDownloadStatusChanged();
          }
       }

       @Override
       public void onDownloadFailed(String id, int errorCode) {
          AdLog.printError("adsdk-splash", "splash onDownloadError");
          if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(id)) {
             // Reports the failure code with the DOWNLOAD_FAILED action; the torch manager is told
             // only in non-torch mode, with an empty message.
             this.owner.torchSplashModel.status = 7;

             try {
                if (!this.owner.mUseTorchDownloader) {
                   TorchManager.getInstance().onDownloadError(AppContextHolder.getContext(), AdSpaceManager.getInstance().getAppId("torch"), this.owner.torchSplashModel.getTorchNativeAd().getTorchKey(), errorCode, "");
                }

                AdReporter.reportSplash(this.owner.torchSplashModel.getDownloadSplashReportInfo().setStateWithCode(ActionType.DOWNLOAD_FAILED, errorCode));
             } catch (Throwable e) {
                e.printStackTrace();
             }

             this.owner.notifyDownloadStatusChanged();
          }
       }

       @Override
       public void onDownloadPaused(String id) {
          AdLog.printError("adsdk-splash", "splash onDownloadPaused");
          if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(id)) {
             this.owner.torchSplashModel.status = 4;
             this.owner.notifyDownloadStatusChanged();
          }
       }

       @Override
       public void onDownloadResumed(String id) {
          AdLog.printError("adsdk-splash", "splash onDownloadResumed");
          if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(id)) {
             this.owner.torchSplashModel.status = 2;
             this.owner.notifyDownloadStatusChanged();
          }
       }

       @Override
       public void onDownloadCanceled(String id) {
          AdLog.printError("adsdk-splash", "splash onDownloadCanceled");
          if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(id)) {
             this.owner.torchSplashModel.status = 5;
             this.owner.notifyDownloadStatusChanged();
          }
       }

       @Override
       public void onStartInstallApk(String id) {
          AdLog.printError("adsdk-splash", "splash onStartInstallApk");
          if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(id)) {
             this.owner.torchSplashModel.status = 9;
             this.owner.notifyDownloadStatusChanged();
          }
       }

       @Override
       public void onInstallingApk(String path) {
          AdLog.printError("adsdk-splash", "splash onInstallingApk");
          if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(path)) {
             this.owner.torchSplashModel.status = 10;
             this.owner.notifyDownloadStatusChanged();
          }
       }

       @Override
       public void onApkInstalled(String path, int status) {
          AdLog.printError("adsdk-splash", "splash onApkInstalled");
          if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(path)) {
             this.owner.torchSplashModel.status = 12;
             // As with the finish flag, the INSTALL_COMPLETE report, cache write and md5 check run
             // once per model.
             if (!this.owner.torchSplashModel.reportInstalled) {
                AdReporter.reportSplash(this.owner.torchSplashModel.getDownloadSplashReportInfo().setState(ActionType.INSTALL_COMPLETE));
                this.owner.torchSplashModel.reportInstalled = true;

                try {
                   if (!this.owner.mUseTorchDownloader) {
                      AdTemplateCache.put(path, this.owner.torchSplashModel.toJsonString());
                      TorchManager.getInstance().onApkInstalled(AppContextHolder.getContext(), AdSpaceManager.getInstance().getAppId("torch"), this.owner.torchSplashModel.getTorchNativeAd().getTorchKey());
                   }

                   // Compares the installed APK against download_path_md5, which may still be
                   // unset if the background hash has not finished.
                   this.owner.checkInstalledApk(this.owner.torchSplashModel.download_path_md5, AppContextHolder.getContext());
                } catch (Throwable e) {
                   e.printStackTrace();
                }
             }

             // Runs on every matching install event, not only the first, when the model's open
             // flag is set.
             if (this.owner.torchSplashModel.open) {
                SplashDownloadHelper.handleInstalledModel(AppContextHolder.getContext(), this.owner.torchSplashModel, path, status);
             }

             this.owner.notifyDownloadStatusChanged();
          }

       }

       @Override
       public void onApkInstallFailed(String path) {
          AdLog.printError("adsdk-splash", "splash onApkInstallFailed");
          if (this.owner.torchSplashModel != null && this.owner.torchSplashModel.downloadid.equals(path)) {
             // While the status is 2 or 3, an install failure is ignored, so a delayed install
             // check cannot overwrite an active download.
             if (this.owner.torchSplashModel.status != 2 && this.owner.torchSplashModel.status != 3) {
                this.owner.torchSplashModel.status = 11;
                this.owner.notifyDownloadStatusChanged();
             }

          }
       }

       @Override
       public void onNoApk(String path) {
          AdLog.printError("adsdk-splash", "splash onNoApk");
          // Takes no id check and changes nothing; it only re-sends the current status.
          this.owner.notifyDownloadStatusChanged();
       }
    }
}
