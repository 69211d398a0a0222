/*
 * Wraps a native ad, held as NativeAdData inside a FeedAdWrapper, as a downloadable app ad. onBind
 * sends the exposure once and logs a style page view. onTouch logs the click and reports the
 * download state. A non-app ad has its click passed to the native ad. An app ad runs
 * confirmAndDownload, which asks for confirmation off Wi-Fi before performDownload. In one state
 * performDownload also tries to install an APK that is already on external storage. The
 * installReceiver field is shared with InstallReceiver, which updates this ad once the matching
 * package is added.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.browpf.helpers.DottingUtilsHelper;
import com.qihoo360.newssdkad.view.AdContainerBase;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class DownloadAdView extends AdTemplateBase {
    private static final String TAG = DownloadAdView.class.getSimpleName();
    /**
     * Read lazily from the raw SDK data in installApkIfNeeded and not used elsewhere in this
     * class.
     */
    private String appName;
    /**
     * Non-null while a receiver is registered; registerInstallReceiver checks it to register at
     * most one, and InstallReceiver sets it back to null after it unregisters itself.
     */
    InstallReceiver installReceiver;
    /**
     * Filled lazily by installApkIfNeeded; InstallReceiver compares the added package against it
     * and passes it to cancelDownloadNotification.
     */
    String pkgName;

    /** The GDT ad it wraps lives only in memory, so a stored one is not restored. */
    public static DownloadAdView fromJson(String json) { return null; }

    @Override
    public boolean isDownloadable() {
        return true;
    }

    @Override
    protected boolean canRegister() {
        return false;
    }

    /**
     * Expects adData to be a FeedAdWrapper; any other type throws ClassCastException here and in
     * every caller.
     */
    public NativeAdData getAdData() {
        return ((FeedAdWrapper) this.adData).getAdData();
    }

    /**
     * True only for app ads; onTouch uses it to choose between the download path and the plain
     * click path.
     */
    @Override
    public boolean canClick() {
        NativeAdData adData = getAdData();
        return adData != null && adData.isApp();
    }

    @Override
    public boolean onBind(AdContainerBase adContainerBase) {
        NativeAdData adRef = getAdData();
        // The exposure is sent once per object: after the first bind with ad data, hasShown stays
        // true and later binds return false without logging.
        if (!this.hasShown && adRef != null) {
            NativeAdData nativeAdData = adRef;
            if (nativeAdData != null) {
                nativeAdData.onExposed(adContainerBase);
                this.hasShown = true;
            }
            // Page-view stats use the container's style item when it has one; otherwise they use a
            // scene derived from the ad space type and channel. With neither, no stat is sent, but
            // the bind still returns true.
            if (adContainerBase != null && adContainerBase.getAdStyleItem() != null) {
                DottingUtilsHelper.onEvent("ad_style_pv", adContainerBase.getAdStyleItem().toStatsParams(canClick()));
            } else if (this.adParam != null) {
                String scene = AdStyleConfig.getSceneForSpaceType(this.adParam.adSpaceType, this.channel);
                DottingUtilsHelper.onEvent("ad_style_pv", AdStyleConfig.toStatsParamsForScene(canClick(), scene));
            }
            return true;
        }
        return false;
    }

    @Override
    public void onTouch(AdContainerBase adContainerBase, Point point, Point upPoint) {
        if (adContainerBase != null) {
            if (adContainerBase.getAdStyleItem() != null) {
                DottingUtilsHelper.onEvent("ad_style_click", adContainerBase.getAdStyleItem().toStatusParams(this.downloadState, canClick()));
            } else if (this.adParam != null) {
                String scene = AdStyleConfig.getSceneForSpaceType(this.adParam.adSpaceType, this.channel);
                DottingUtilsHelper.onEvent("ad_style_click", AdStyleConfig.toStatusParamsForScene(this.downloadState, canClick(), scene));
            }
            // Every touch reports the download state except in state 10, with CLICK_TYPE_DOWNLOAD
            // for app ads and CLICK_TYPE_INNER otherwise.
            if (this.downloadState != 10) {
                ActionType type = ActionType.CLICK_TYPE_INNER;
                if (canClick()) {
                    type = ActionType.CLICK_TYPE_DOWNLOAD;
                }
                AdReporter.reportDownloadState(this, type);
            }
            // A non-app ad forwards the click to the native ad, reports it and runs handleClick
            // with an empty URL; with no ad data the touch only logs.
            if (!canClick()) {
                NativeAdData adRef = getAdData();
                AdLog.printError(TAG, " adRef=" + adRef);
                if (adRef != null) {
                    adRef.onClicked(adContainerBase);
                    AdReporter.reportClick(this);
                    handleClick(adContainerBase, "");
                    return;
                }
                return;
            }
            // State 12 is the one InstallReceiver sets after the package is added, so an OPEN is
            // reported before the download flow runs again.
            if (this.downloadState == 12) {
                AdReporter.reportDownloadState(this, ActionType.OPEN);
            }
            confirmAndDownload(adContainerBase);
        }
    }

    private void confirmAndDownload(AdContainerBase adContainerBase) {
        final Context context = getContextOf(adContainerBase);
        // With no connection, only a toast is shown and nothing is downloaded.
        if (NetworkUtil2.isConnected(context)) {
            // Off Wi-Fi the user has to confirm the download first
            if (!NetworkUtil2.isWifi(context)) {
                String title = context.getString(StringIds2.tips_title);
                String body = context.getString(StringIds2.tips_body_start_download);
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(context, title, body, AdSdkTheme.isNightTheme(), new DownloadClickListener2(this, context, adContainerBase));
                // If the dialog cannot be shown, the error is swallowed and no download starts;
                // after a shown dialog, the download goes on only from
                // DownloadClickListener2.onClickOk.
                try {
                    confirmDialog.showAtLocation(adContainerBase, 17, 0, 0);
                    return;
                } catch (Throwable th) {
                    return;
                }
            }
            performDownload(context, adContainerBase);
            return;
        }
        Toast.makeText(context, StringIds2.net_no_connect_tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * Package-private so DownloadClickListener2 can call it after confirmation; any Throwable,
     * including one from the native SDK, is swallowed.
     */
    void performDownload(Context context, AdContainerBase adContainerBase) {
        try {
            NativeAdData adRef = getAdData();
            if (adRef != null) {
                AdLog.printError(TAG, "before adRef.onClicked =" + adRef.getAppStatus());
                // State 1 sends a DOWNLOAD report and state 8 first tries installApkIfNeeded; in
                // every state the click then goes to the native ad and handleClick.
                if (this.downloadState == 1) {
                    AdReporter.reportDownloadState(this, ActionType.DOWNLOAD);
                } else if (this.downloadState == 8) {
                    installApkIfNeeded();
                }
                adRef.onClicked(adContainerBase);
                handleClick(adContainerBase, "");
            }
        } catch (Throwable th) {
        }
    }

    private void installApkIfNeeded() {
        try {
            // The package and app names are read only while pkgName is null. A raw object of
            // another type, or a missing field, is caught and printed, and the names stay unset.
            if (this.pkgName == null) {
                // The package name is only kept in the SDK's private JSON field
                NativeADDataRef nativeADDataRef = (NativeADDataRef) getAdData().getRawData();
                Field field = nativeADDataRef.getClass().getDeclaredField("q");
                field.setAccessible(true);
                JSONObject jSONObject = (JSONObject) field.get(nativeADDataRef);
                if (jSONObject != null && jSONObject.has("ext")) {
                    JSONObject extObj = jSONObject.getJSONObject("ext");
                    this.pkgName = extObj.optString("pkg_name");
                    this.appName = extObj.optString("appname");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Context context = AppContextHolder.getContext();
        // On devices whose brand contains "360", the receiver is registered whatever the checks
        // below decide.
        if (DeviceUtils2.getBrand().contains("360")) {
            registerInstallReceiver(context);
        }
        // The manual install runs only on API 24 and up, when the app targets 24 or higher, the
        // package name is known and no support FileProvider is found in this process; on API 23,
        // for example, the whole block is skipped.
        if (context != null && Build.VERSION.SDK_INT >= 24 && context.getApplicationInfo().targetSdkVersion >= 24
                && this.pkgName != null && !hasFileProvider()) {
            try {
                File apkDir = new File(Environment.getExternalStorageDirectory(), "GDTDOWNLOAD/apk");
                File f = new File(apkDir, this.pkgName + ".apk");
                // The APK must resolve inside GDTDOWNLOAD/apk, exist and declare pkgName as its
                // package; if any check fails, no install screen opens.
                if (isInDirectory(apkDir, f) && f.exists() && isArchiveOfPackage(context, f, this.pkgName)) {
                    registerInstallReceiver(context);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // A content URI with a read grant, as API 24+ refuses a file URI here
                    intent.setDataAndType(FileUriHelper.getInstance(context).toUriWithIntent(f.getPath(), intent, false), "application/vnd.android.package-archive");
                    // Lets startActivity work even when the held context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Canonical paths resolve ".." and links before comparing, and the added separator keeps a
     * sibling such as "apk2" from matching "apk". For example, ".../GDTDOWNLOAD/apk/../x.apk"
     * resolves to ".../GDTDOWNLOAD/x.apk" and fails.
     */
    private static boolean isInDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * getPackageArchiveInfo returns null for a file it cannot parse as an APK, and that counts as
     * no match.
     */
    private static boolean isArchiveOfPackage(Context context, File apk, String packageName) {
        PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        return archiveInfo != null && packageName.equals(archiveInfo.packageName);
    }

    /**
     * Cancels the notification tagged "GDT_DOWNLOAD_NOTIFI_TAG_" plus the package name, with id 0.
     * A null context, or a null or empty package name, does nothing. On API 26 and up, with a
     * target of 26 or higher, the TencentAdNet channel is created first. Errors are printed and
     * swallowed.
     */
    public void cancelDownloadNotification(Context context, String pkgName) {
        try {
            if (context != null) {
                String action = pkgName;
                if (!TextUtils.isEmpty(action)) {
                    NotificationManager nm = (NotificationManager) context.getSystemService("notification");
                    ApplicationInfo ai = context.getApplicationInfo();
                    if (nm != null) {
                        if (Build.VERSION.SDK_INT >= 26 && ai.targetSdkVersion >= 26) {
                            if (Build.VERSION.SDK_INT >= 26) {
                                NotificationChannel defaultDownloadChannel = new NotificationChannel("TencentAdNet", "TencentAdNet", 3);
                                nm.createNotificationChannel(defaultDownloadChannel);
                                String tag = "GDT_DOWNLOAD_NOTIFI_TAG_" + action;
                                nm.cancel(tag, 0);
                                return;
                            }
                            return;
                        }
                        String tag2 = "GDT_DOWNLOAD_NOTIFI_TAG_" + action;
                        nm.cancel(tag2, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerInstallReceiver(Context context) {
        // Registers on the application context, which is also the context InstallReceiver and
        // finalize use to unregister, and listens for added packages under the package scheme.
        if (this.installReceiver == null && context != null) {
            // The receiver holds only a weak reference, so the registration does not keep this ad
            // from being collected and reaching finalize.
            this.installReceiver = new InstallReceiver(new WeakReference(this));
            IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            filter.addAction("android.intent.action.PACKAGE_ADDED_360");
            filter.addDataScheme("package");
            context.getApplicationContext().registerReceiver(this.installReceiver, filter);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (this.installReceiver != null) {
            Context context = AppContextHolder.getContext();
            if (context != null) {
                context.getApplicationContext().unregisterReceiver(this.installReceiver);
            }
        }
    }

    @Override
    public void onNegativeFeedback(AdContainerBase adContainerBase, List<String> reasons) {
        // After the parent's handling, the native ad gets negative feedback when its raw data is a
        // NativeADDataRef, and the container's listener is asked to close the container.
        super.onNegativeFeedback(adContainerBase, reasons);
        if (getAdData() != null && (getAdData().getRawData() instanceof NativeADDataRef)) {
            ((NativeADDataRef) getAdData().getRawData()).negativeFeedback();
        }
        AdContainerListener onActionListener = adContainerBase.getOnActionListener();
        if (onActionListener != null) {
            onActionListener.onClose(adContainerBase);
        }
    }

    // Checks whether the current process declares the support-library FileProvider
    private boolean hasFileProvider() {
        Context context = AppContextHolder.getContext();
        boolean hasFileProvider = false;
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        // Finds this process's entry by pid to get the process name and uid needed for the
        // provider query.
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        int myPid = android.os.Process.myPid();
        Iterator<ActivityManager.RunningAppProcessInfo> it = processInfos.iterator();
        ActivityManager.RunningAppProcessInfo info = null;
        while (it.hasNext()) {
            ActivityManager.RunningAppProcessInfo processInfo = it.next();
            if (processInfo.pid == myPid) {
                info = processInfo;
                break;
            }
        }
        // If this process is not in the running list, the method reports no provider.
        if (info == null) {
            return false;
        }
        List<ProviderInfo> providerInfos = context.getPackageManager().queryContentProviders(info.processName, info.uid, 0);
        Iterator<ProviderInfo> it2 = providerInfos.iterator();
        while (it2.hasNext()) {
            ProviderInfo providerInfo = it2.next();
            // Only the support-library class name matches, ignoring case; any other provider class
            // counts as no FileProvider.
            if (providerInfo.name.equalsIgnoreCase("android.support.v4.content.FileProvider")) {
                hasFileProvider = true;
                break;
            }
        }
        return hasFileProvider;
    }

    protected DownloadAdView() {
        super(0, null, null);
    }
}
