/*
 * Ad template for plugin ads. It reports one impression per instance and, on a tap, either runs an
 * app-download state machine or opens the ad's link, depending on downloadEnabled. Opening a link
 * tries the appUrl intent first, then the pluginUrl intent, then the fallback URL in the browser.
 * The download path reads downloadState to start, pause or open the app, and asks for confirmation
 * when the connection is not Wi-Fi. A long press offers to cancel a running download. The download
 * callbacks report finish and install events, and downloadCompleteHandled guards the auto-install
 * step.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.qihoo.browpf.helpers.DottingUtilsHelper;
import com.qihoo.expressbrowser.activity.LauncherActivity;
import com.qihoo360.newssdkad.view.AdContainerBase;

import java.io.File;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplatePluginAd extends AdTemplateBase {
    public String adId;
    public String appName;
    /**
     * True once a finished download has triggered startDownload under auto install; a download
     * failure clears it.
     */
    private boolean downloadCompleteHandled = false;
    /**
     * Selects the tap path in onTouch and is also what canClick and canRegister return; it starts
     * as false.
     */
    private boolean downloadEnabled = false;
    /**
     * Makes openApp report the OPEN event at most once per template instance.
     */
    private boolean openReported = false;

    /**
     * Parameters shared by the show, click and close dotting events: only the ad's title, under
     * the key title.
     */
    private Map<String, String> buildDottingParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("title", adData.getAppName());
        return params;
    }

    @Override
    public boolean onBind(AdContainerBase container) {
        // hasShown makes binding count once. The first bind reports the page view and show event
        // and returns true; every later bind returns false without reporting.
        if (hasShown) {
            return false;
        } else {
            hasShown = true;
        }

        AdReporter.reportPv(this);
        DottingUtilsHelper.onEvent("Adsdk_pluginad_show", buildDottingParams());

        return true;
    }

    @Override
    public void onTouch(AdContainerBase container, Point downPoint, Point upPoint) {
        // Whichever path handles the tap, the click dotting event is sent afterwards.
        if (downloadEnabled) {
            handleClick(container);
        } else {
            openAdLink(container.getContext());
        }
        DottingUtilsHelper.onEvent("Adsdk_pluginad_click", buildDottingParams());
    }


    /**
     * Parses an intent: URI, then removes any selector and clears the four URI-permission grant
     * flags, so an intent built from ad data carries neither a selector nor URI grants.
     */
    private static Intent parseAdIntent(String uri) throws URISyntaxException {
        Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }

    private void openAdLink(Context context) {

        PluginAdData pluginAdData = (PluginAdData) adData;

        // When all three URLs are empty this is only logged; control still runs through every
        // step, and the click is still reported at the end.
        if (TextUtils.isEmpty(pluginAdData.appUrl) && TextUtils.isEmpty(pluginAdData.fallbackUrl) && TextUtils.isEmpty(pluginAdData.pluginUrl)) {
            AdLog.printDebug("TemplatePluginAd", "openAdLink error, empty url");
        }

        try {
            // Step one: the app intent gets the BROWSABLE category and loses any explicit
            // component. It is started, and the click reported, only if queryIntentActivities
            // finds at least one default match.
            if (!TextUtils.isEmpty(pluginAdData.appUrl)) {

                Intent appIntent = parseAdIntent(pluginAdData.appUrl);
                appIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                appIntent.setComponent(null);
                appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                PackageManager pm = context.getPackageManager();
                List<ResolveInfo> list = pm.queryIntentActivities(appIntent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
                if (list.size() > 0) {
                    context.startActivity(appIntent);
                    AdReporter.reportClick(TemplatePluginAd.this);
                    return;
                }
            }


            // Step two: the plugin intent, checked against the rule stated below before it is
            // started.
            if (!TextUtils.isEmpty(pluginAdData.pluginUrl)) {
                Intent pluginIntent = parseAdIntent(pluginAdData.pluginUrl);
                pluginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                String pluginPkg = pluginIntent.getStringExtra("com.qihoo.browser.pluginIntent.name");
                AdLog.printInfo("TemplatePluginAd", "Parse plugin intent done,pluginPkg=" + pluginPkg);

                // Started only when the intent names a plugin package and that plugin can be
                // fetched. A component must be in the plugin package or be the browser's launcher.
                ComponentName component = pluginIntent.getComponent();
                if (!TextUtils.isEmpty(pluginPkg)) {
                    if (PluginLauncher.isPluginInstalled(pluginPkg) && (component == null || pluginPkg.equals(component.getPackageName())
                            || component.equals(new ComponentName(context, LauncherActivity.class)))) {
                        AdLog.printInfo("TemplatePluginAd", "Lunch plugin " + pluginPkg);
                        context.startActivity(pluginIntent);
                        AdReporter.reportClick(TemplatePluginAd.this);
                        return;
                    }
                }
            }

            // Reached when neither intent started. Any exception from parsing or starting is
            // logged in the catch, and control then continues to the fallback as well.
            AdLog.printInfo("TemplatePluginAd", "No app or plugin can handle this ad, use browser to open!");
        } catch (Exception e) {
            AdLog.error("TemplatePluginAd", e);
        }

        // Step three: if a fallback URL exists it opens through the browser helper. The click is
        // reported even when there is no fallback URL, so an ad with no usable URL still records a
        // click.
        if (!TextUtils.isEmpty(pluginAdData.fallbackUrl)) {
            AppContextHolder.getBrowserHelper().openUrl(context, null, pluginAdData.fallbackUrl, null);
        }
        AdReporter.reportClick(this);
    }

    /**
     * Only delegates; every download tap goes through handleAppClick.
     */
    private void handleClick(AdContainerBase container) {
        handleAppClick(container);
    }

    private void handleAppClick(AdContainerBase container) {
        AdLog.printError("TemplatePluginAd", "handleAppClick");
        Context context = container.getContext();
        // Without an adId the tap does nothing beyond a debug log.
        if (TextUtils.isEmpty(this.adId)) {
            AdLog.printDebug("TemplatePluginAd", "handleAppClick args wrong");
        } else {
            // Matches the state to the device first. An installed package forces state 12 (open),
            // and a 12 whose package is gone falls back to 1. The visible flag set by
            // cancelDownload also forces 1 and is then cleared. Example: after a cancel, the state
            // is 5 and visible is true, so the next tap sets the state to 1 and starts the
            // download again.
            if (!TextUtils.isEmpty(this.packageName) && PackageUtil2.isAppInstalled(context, this.packageName)) {
                this.downloadState = 12;
            }
            if (this.downloadState == 12 && !TextUtils.isEmpty(this.packageName) && !PackageUtil2.isAppInstalled(context, this.packageName)) {
                this.downloadState = 1;
            }
            if (this.visible) {
                this.downloadState = 1;
                this.visible = false;
            }
            // States 1, 4 to 9 and 11 start a download with tips, 2 and 3 pause it, and 12 opens
            // the app; any other value falls through and does nothing.
            if (this.downloadState == 1 || this.downloadState == 4 || this.downloadState == 5 || this.downloadState == 6 || this.downloadState == 7 || this.downloadState == 8 || this.downloadState == 9 || this.downloadState == 11) {
                AdLog.printError("TemplatePluginAd", "startDownloadAppWithTips status: " + this.downloadState);
                startDownloadWithTips(container);
            } else if (this.downloadState == 2 || this.downloadState == 3) {
                AdLog.printError("TemplatePluginAd", "pauseDownloadApp status: " + this.downloadState);
                pauseDownload(context);
            } else if (this.downloadState == 12) {
                AdLog.printError("TemplatePluginAd", "openApp status: " + this.downloadState);
                openApp(container);
            }
        }
    }

    private void startDownloadWithTips(AdContainerBase container) {
        Context context = container.getContext();
        // On Wi-Fi the download starts at once. On another network a confirm dialog appears, its
        // ok listener holding this template and context, and errors while showing it are
        // swallowed. With no network an APK that is already on disk still goes to startDownload;
        // otherwise a no-connection toast shows.
        if (NetworkUtil2.isNetworkConnected(context)) {
            if (NetworkUtil2.isWifiConnected(context)) {
                startDownload(context);
                return;
            }
            String tipsTitle = context.getString(StringIds2.tips_title);
            String wifiTipsDetail = context.getString(StringIds2.tips_body_start_download);
            ConfirmDialog2 confirmDialog = new ConfirmDialog2(context, tipsTitle, wifiTipsDetail, AdSdkTheme.isNightTheme(), new ContextOkListener(this, context));
            try {
                confirmDialog.showAtLocation(container, Gravity.CENTER, 0, 0);
                return;
            } catch (Throwable th) {
                return;
            }
        } else if (isApkReady()) {
            startDownload(context);
            return;
        } else {
            Toast.makeText(container.getContext(), StringIds2.net_no_connect_tips, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private void startDownload(Context context) {
        // DOWNLOAD is reported only when starting from state 1, so starts from states such as 4 or
        // 5 do not report it again.
        if (this.downloadState == 1) {
            AdReporter.reportDownloadState(this, ActionType.DOWNLOAD);
        }
        DownloadHelper2.startDownload(context, this);
        // No starting toast when isApkReady holds; the toast uses the named message when appName
        // is set and the unnamed one otherwise.
        if (!isApkReady()) {
            Toast.makeText(context, TextUtils.isEmpty(this.appName) ? context.getResources().getString(StringIds2.newssdk_app_start_downloading_no_name) : context.getResources().getString(StringIds2.newssdk_app_start_downloading, new Object[]{this.appName}), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isApkReady() {

        // Ready means state 8, 9 or 11 and extraInfo names a file that exists. Example: state 9
        // with an empty extraInfo is not ready, and neither is state 2 with a valid path.
        return ((this.downloadState == 8) || (this.downloadState == 9) || (this.downloadState == 11)) && !TextUtils.isEmpty(this.extraInfo) && new File(this.extraInfo).exists();
    }

    private void pauseDownload(Context context) {
        DownloadHelper2.stopDownload(context, this);
        // Pause toast, named with appName when it is set.
        Toast.makeText(context, TextUtils.isEmpty(this.appName) ? context.getResources().getString(StringIds2.newssdk_app_pause_downloading_no_name) : context.getResources().getString(StringIds2.newssdk_app_pause_downloading, new Object[]{this.appName}), Toast.LENGTH_SHORT).show();
    }

    protected void openApp(AdContainerBase container) {
        try {
            // getLaunchIntentForPackage returns null for a package with no launch activity; the
            // exception that follows is swallowed like any other here, so nothing is reported and
            // the UI is not refreshed.
            Intent it = container.getContext().getPackageManager().getLaunchIntentForPackage(this.packageName);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            container.getContext().startActivity(it);
            if (!this.openReported) {
                AdReporter.reportDownloadState(this, ActionType.OPEN);
                this.openReported = true;
            }
            Log.d("TemplatePluginAd", "openApp package_name:" + this.packageName);
            // Refreshes the container's text after a successful launch.
            container.updateTextInUi();
        } catch (Exception e) {
        }
    }

    @Override
    public void onContainerAttached(AdContainerBase container) {
        AdLog.printError("TemplatePluginAd", "handleAppLongClick");
        // Handles the long press: with an adId and downloadState 2, 3, 4 or 7 it asks whether to
        // cancel, using a confirm dialog whose ok listener holds this template and container.
        // Errors while showing the dialog are ignored, and other states do nothing.
        if (TextUtils.isEmpty(this.adId)) {
            AdLog.printDebug("TemplatePluginAd", "handleAppLongClick args wrong");
        } else if (this.downloadState == 2 || this.downloadState == 3 || this.downloadState == 4 || this.downloadState == 7) {
            String tipsTitle = container.getContext().getString(StringIds2.tips_title);
            String wifiTipsDetail = container.getContext().getString(StringIds2.tips_body_cancel_download, new Object[]{this.appName});
            ConfirmDialog2 confirmDialog = new ConfirmDialog2(container.getContext(), tipsTitle, wifiTipsDetail, AdSdkTheme.isNightTheme(), new AdContainerOkListener(this, container));
            try {
                confirmDialog.showAtLocation(container, Gravity.CENTER, 0, 0);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Does nothing in state 8. Otherwise it sets state 5 and visible to true, so handleAppClick
     * restarts from state 1 on the next tap, then stops the download, shows a toast and refreshes
     * the container.
     */
    final void cancelDownload(AdContainerBase container) {
        Context context = container.getContext();
        if (this.downloadState != 8) {
            this.visible = true;
            this.downloadState = 5;
            DownloadHelper2.stopDownload(context, this);
            Toast.makeText(context, TextUtils.isEmpty(this.appName) ? context.getResources().getString(StringIds2.newssdk_app_cancel_downloading_no_name) : context.getResources().getString(StringIds2.newssdk_app_cancel_downloading, new Object[]{this.appName}), Toast.LENGTH_SHORT).show();
            container.updateTextInUi();
        }
    }

    /**
     * Progress updates are ignored by this template.
     */
    @Override
    public void onContainerDownloadProgress(AdContainerBase container, int curSize) {
    }

    @Override
    public void onDownloadFinishedPath(AdContainerBase container, String apkPath) {
        // DOWNLOAD_FINISH is reported on every finish, before the auto-install check.
        AdReporter.reportDownloadState(this, ActionType.DOWNLOAD_FINISH);
        AdLog.printError("TemplatePluginAd", "onDownloadCompleted");
        // With auto install on, startDownload runs once per finished download; onContainerDownloadFailed
        // clears the flag so a later finish can run it again.
        if (PackageUtil2.shouldAutoInstall(container.getContext()) && !this.downloadCompleteHandled) {
            startDownload(container.getContext());
            this.downloadCompleteHandled = true;
        }
    }

    @Override
    public void onContainerDownloadFailed(AdContainerBase container, int type) {
        AdLog.printError("TemplatePluginAd", "onDownloadError");
        this.downloadCompleteHandled = false;
    }

    @Override
    public void onContainerApkInstalled(AdContainerBase container, int type) {
        // Reports the install, then passes the template, downloadId and install type to
        // SplashDownloadHelper.
        AdReporter.reportDownloadState(this, ActionType.INSTALL_COMPLETE);
        SplashDownloadHelper.handleInstalled(container.getContext(), this, this.downloadId, type);
    }

    void cancelDownloadIfApp(Context context) {
        // Stops the download only when the download path is enabled.
        if (this.downloadEnabled) {
            DownloadHelper2.stopDownload(context, this);
        }
    }

    @Override
    public boolean isDownloadable() {

        // The ad is accepted only with a title, a non-blank first image, at least one of the three
        // URLs, and a fallback URL whenever isApp is set. Example: isApp true with only appUrl set
        // returns false.
        PluginAdData pluginAdData = (PluginAdData) adData;
        if (TextUtils.isEmpty(pluginAdData.title)) {
            return false;
        }
        // The trimmed check also rejects an image URL made only of whitespace.
        if (TextUtils.isEmpty(pluginAdData.imageUrl1) || TextUtils.isEmpty(pluginAdData.imageUrl1.trim())) {
            return false;
        }
        if (TextUtils.isEmpty(pluginAdData.fallbackUrl) && TextUtils.isEmpty(pluginAdData.pluginUrl) && TextUtils.isEmpty(pluginAdData.appUrl)) {
            return false;
        }

        if (pluginAdData.isApp && TextUtils.isEmpty(pluginAdData.fallbackUrl)) {
            return false;
        }

        return true;
    }

    @Override
    public boolean canClick() {
        return this.downloadEnabled;
    }

    public void onDislike(AdContainerBase outerContainer, List<String> list) {
        PluginAdData pluginAdData = (PluginAdData) this.adData;
        // Stores the close-tracking URL through CloudConfigStore, stops any download through
        // cancelDownloadIfApp, then sends the close dotting event.
        CloudConfigStore.addPluginAdClose(AppContextHolder.getAppContext(), pluginAdData.closeTrackUrl);
        cancelDownloadIfApp(AppContextHolder.getAppContext());
        DottingUtilsHelper.onEvent("Adsdk_pluginad_close", buildDottingParams());
    }

    @Override
    public boolean isShowable() {
        PluginAdData pluginAdData = (PluginAdData) this.adData;
        // Showability follows the data's closeable flag alone.
        return pluginAdData.closeable;
    }

    @Override
    public JSONObject toJson() {
        // Only the title goes into the JSON; if put throws, null is returned.
        JSONObject object = new JSONObject();
        try {
            object.put("title", this.adData.getAppName());
        } catch (JSONException e) {
            object = null;
        }
        return object;
    }

    @Override
    protected boolean canRegister() {
        // Registration follows canClick, that is, downloadEnabled.
        return canClick();
    }

    protected TemplatePluginAd() {
        // Passes 0 and two nulls to AdTemplateBase.
        super(0, null, null);
    }

}
