/*
 * Handles the button that passes a download to the external downloader app. The click closes the
 * dialog and builds an explicit Intent for the app's launch activity. If the app is installed, the
 * Intent is started; otherwise the file is opened in-app or the controller takes over with the
 * Intent. Last, a current tab that only shows the download URL is closed.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.expressbrowser.browser.download.ui.DownloadParam;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 使用迅雷打开下载链接
 */
class OpenXunleiClickListener implements View.OnClickListener {
    final DownloadController owner;

    final ConfirmDialog dialog;
    final DownloadParam param;
    final boolean isInstalled;
    final Activity activity;
    final boolean showInApp;
    final String url;

    OpenXunleiClickListener(DownloadController owner, ConfirmDialog dialog, DownloadParam param, boolean isInstalled, Activity activity, boolean showInApp, String url) {
        this.owner = owner;
        this.dialog = dialog;
        this.param = param;
        this.isInstalled = isInstalled;
        this.activity = activity;
        this.showInApp = showInApp;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent mobileThunder = null;
        try {
            Uri data;
            String toLowerCase = this.param.url;
            // A URL that already starts with the app's scheme prefix is used unchanged as the
            // Intent data; the comparison is case-sensitive.
            if (toLowerCase.startsWith("xunleiapp")) {
                data = Uri.parse(toLowerCase);
            } else {
                // The four placeholders receive the referer's host, the device id, the UTF-8
                // URL-encoded download URL and the raw referer. Without a referer, both referer
                // slots are empty.
                String format = "taylor://%s/downloadh5?transid=%s&down=%s&ref=%s";
                Object[] objArr = new Object[4];
                objArr[0] = TextUtils.isEmpty(param.referer) ? "" : UrlHelper.getHostFromUri(param.referer);
                objArr[1] = ScreenUtils.getDeviceId();
                objArr[2] = URLEncoder.encode(param.url, "UTF-8");
                objArr[3] = TextUtils.isEmpty(param.referer) ? "" : param.referer;
                data = Uri.parse(String.format(format, objArr));
            }
            mobileThunder = new Intent();
            mobileThunder.setComponent(new ComponentName("com.xunlei.downloadprovider", "com.xunlei.downloadprovider.launch.LaunchActivity"));
            mobileThunder.setData(data);
        } catch (Exception e) {
            // A failure while building the Intent, such as a null url, is only logged and leaves
            // mobileThunder null.
            AppLogger.verboseFormatted("DownloadController", e.getMessage(), new Object[0]);
        }
        if (isInstalled) {
            StatisticsUtil.trackSimpleEvent("xunlei_downloadpopup_alreadyinstalled_slk");
            try {
                // A null Intent is reported as an open error and shown as a toast instead of being
                // started.
                if (mobileThunder != null) {
                    activity.startActivity(mobileThunder);
                } else {
                    Map<String, String> par = new HashMap<String, String>();
                    par.put("error", "open error");
                    StatisticsUtil.trackEvent("xunlei_download_error", par);
                    ToastManager.getInstance().show(AppContext.context, AppContext.context.getResources().getString(R.string.download_xunlei_open_failed));
                }
            } catch (Exception e) {
                // Starting can still fail, for example when no matching activity exists; the
                // exception message is logged as the error.
                Map<String, String> par = new HashMap<String, String>();
                par.put("error", e.getMessage());
                StatisticsUtil.trackEvent("xunlei_download_error", par);
                ToastManager.getInstance().show(AppContext.context, AppContext.context.getResources().getString(R.string.download_xunlei_open_failed));
            }
        } else {
            // When the app is not installed, showInApp opens url in-app; otherwise the controller
            // receives the Intent, which may be null.
            if (showInApp) {
                MimeIntentLauncher.openFile(activity, url);
            } else {
                owner.handleXunleiDownload(activity, mobileThunder);
            }
        }
        TabManager manager = TabManager.getInstance();
        BrowserTab tab = manager.getCurrentTab();
        // Closes the tab only if it has no back history and its URL equals the download URL
        // exactly.
        if (tab != null && !tab.canGoBack() && TextUtils.equals(param.url, tab.getCurrentUrl())) {
            manager.closeTab(tab);
        }
    }
}
