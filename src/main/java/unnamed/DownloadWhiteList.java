/*
 * Decides whether a download is whitelisted by matching its referer, or the current tab's web URL,
 * against prefixes from a cloud-config model, and whether an .apk download from a web page should
 * be intercepted. One lazily created instance registers a DownloadWhiteListListener when it is
 * constructed. That listener later stores the fetched model through setWhiteList. Until the model
 * arrives, or after a failure clears it, every whitelist check returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.download.ui.DownloadParam;
import com.qihoo.expressbrowser.cloudconfig.items.DownloadWhiteListModel;

public class DownloadWhiteList {

    /**
     * Compared against getMinVersion in isApkDownload to choose which source values count as a web
     * page download.
     */
    public static final Long THRESHOLD = 5000007L;
    private static DownloadWhiteList instance;
    private DownloadWhiteListModel whiteListModel;

    /**
     * Synchronized so that concurrent first calls create, and therefore register, a single
     * instance.
     */
    public synchronized static DownloadWhiteList getInstance() {
        if (instance == null)
            instance = new DownloadWhiteList();
        return instance;
    }

    /**
     * Private, so the whitelist request goes out once, when getInstance first builds the instance.
     */
    private DownloadWhiteList() {
        requestWhiteList();
    }

    public void init(Context context, String from, String detailUrl) {
    }

    public boolean isFeatureEnabled() {
        return false;
    }

    public long getMinVersion() {
        return 0;
    }

    public void requestWhiteList() {
        DownloadWhiteListModel.register(new DownloadWhiteListListener(this));
    }

    /**
     * Receives the fetched model from the listener, or null on failure, which makes
     * isWhiteListEnabled false.
     */
    public synchronized void setWhiteList(DownloadWhiteListModel whiteList) {
        this.whiteListModel = whiteList;
    }

    public boolean isInWhiteList(DownloadParam downloadParam) {
        if (downloadParam == null)
            return false;
        try {
            String refer = downloadParam.referer;
            if (TextUtils.isEmpty(refer)) {
                BrowserTab tab = TabManager.getInstance().getCurrentTab();
                if (tab != null && tab.getCurrentUrl() != null && (tab.getCurrentUrl().startsWith("http://") || tab.getCurrentUrl().startsWith("https://"))) {
                    refer = tab.getCurrentUrl();
                }
            }
            AppLogger.verboseFormatted("appstore", "inWhiteList " + downloadParam.url + " referrer=" + refer, new Object[0]);
            if (TextUtils.isEmpty(refer)) {
                return false;
            }
            // Checked after the log line, so the lookup is logged even when the whitelist is off
            // or not yet loaded.
            if (!isWhiteListEnabled())
                return false;
            if (whiteListModel.getWhitelist() == null || whiteListModel.getWhitelist().isEmpty())
                return false;
            for (String white : whiteListModel.getWhitelist()) {
                if (refer.startsWith(white))
                    return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only when a model has arrived and its enable flag is exactly 1.
     */
    public boolean isWhiteListEnabled() {
        return whiteListModel != null && whiteListModel.getEnable() == 1;
    }

    /**
     * When getMinVersion is below THRESHOLD, source must equal 'webpage' or 'origin' exactly;
     * otherwise it must be 'webpage' in any letter case. The name is contentDisposition, or is
     * generated from the URL and MIME type when that is empty. The '.apk' suffix test is
     * case-sensitive, so 'A.APK' fails.
     */
    private static boolean isApkDownload(String url, String mimetype, String contentDisposition, String source) {
        boolean skip = getInstance().getMinVersion() < THRESHOLD.longValue();
        if (!(skip ? "webpage".equals(source) || "origin".equals(source) : "webpage".equalsIgnoreCase(source)))
            return false;
        if (url == null)
            return false;
        String fileName = contentDisposition;
        if (TextUtils.isEmpty(fileName)) {
            fileName = UrlHelper.generateFileName(url, "", mimetype);
        }
        return (!TextUtils.isEmpty(fileName) && fileName.endsWith(".apk"));
    }

    /**
     * param.fileName fills the content-disposition argument and param.extra fills the source
     * argument.
     */
    public boolean shouldInterceptDownload(DownloadParam param) {
        return param != null && isFeatureEnabled() && isApkDownload(param.url, param.mimeType, param.fileName, param.extra);
    }


}
