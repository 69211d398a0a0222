/*
 * Handles two commands for pages whose WebView URL host is in trustedDomains or a subdomain,
 * reading JSON after the first "{". "$newVersion" calls the page callback with true. "$saveImage"
 * downloads the image through ImageDownloadCallback into the download directory. Without
 * write-storage permission it answers false at once. handle returns false in every case.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageSaveHandler implements JsCommandHandler {
    //信任的域名列表
    public final static String[] trustedDomains = {"so.com", "haosou.com", "360.cn", "qihoo.com"};
    WeakReference<BrowserTab> tabRef;
    private final WeakReference<Context> contextRef;

    public ImageSaveHandler(BrowserTab tab, Context context) {
        this.tabRef = new WeakReference<>(tab);
        this.contextRef = new WeakReference<>(context);
    }


    /**
     * Matches the host exactly or with a dot before a listed domain. For a listed "a.b", both
     * "a.b" and "x.a.b" match, but "xa.b" does not. Empty URLs and URLs without a host give false.
     */
    public static boolean isTrustedUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                for (int i = 0; i < trustedDomains.length; i++) {
                    if (host.equals(trustedDomains[i]) || host.endsWith("." + trustedDomains[i])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean handle(int type, String content, int progress, String title) {
        boolean isTrustedUrl = false;
        if (tabRef.get() != null) {
            if (tabRef.get() != null && tabRef.get().getWebView() != null && tabRef.get().getWebView().getUrl() != null) {
                // This check uses the WebView's own URL, not the tab's current URL.
                isTrustedUrl = isTrustedUrl(tabRef.get().getWebView().getUrl());
            }
        }
        if (isTrustedUrl) {
            String cmdInfo;
            int start = content.indexOf("{");
            if (start < 0) {
                return false;
            }
            cmdInfo = content.substring(start);

            // Both prefixes are tested only after the brace check, so a command without JSON is
            // refused even when its prefix matches.
            if (content.startsWith("$newVersion")) {
                notifyNewVersion(cmdInfo);
            } else if (content.startsWith("$saveImage")) {
                saveImage(cmdInfo);
            }
        }
        return false;
    }

    private void notifyNewVersion(String cmdInfo) {
        try {
            JSONObject jsonObject = new JSONObject(cmdInfo);
            String callback = jsonObject.getString("callback");
            // The callback must pass isPlainFunctionName before it is placed into the script.
            if (!LoginConsoleHandler.isPlainFunctionName(callback)) {
                return;
            }
            String jsString = "javascript: " + callback + "(true)";
            if (tabRef.get() != null && tabRef.get().getWebView() != null) {
                tabRef.get().getWebView().evaluateJavascript(jsString, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveImage(String cmdInfo) {
        try {
            JSONObject jsonObject = new JSONObject(cmdInfo);
            String callback = jsonObject.getString("callback");
            String imageUrl = jsonObject.getString("imageUrl");
            String fileName = ShareUtils.getFileNameFromUrl(imageUrl);
            // These endings get ".jpg" appended, so "pic.webp" is saved as "pic.webp.jpg".
            if (fileName.endsWith(".webp") || fileName.endsWith(".jsp") || fileName.endsWith(".php") || fileName.endsWith(".asp")) {
                fileName += ".jpg";
            }
            // An array is used so ImageDownloadCallback can swap in the unique file name that
            // SaveSuccessRunnable later reads.
            String[] urls = {fileName};
            if (AppContext.activity.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                String jsString = "javascript: " + callback + "(" + String.valueOf(false) + ")";
                tabRef.get().getWebView().evaluateJavascript(jsString, null);
            } else {
                // The download runs asynchronously; the page callback is answered later by one of
                // the save runnables.
                HttpRequestBuilder requestBuilder = new HttpRequestBuilder().url(imageUrl).get()
                        .callback(new ImageDownloadCallback(this, urls, callback))
                        .cache();
                CacheRequestHelper.postAsync(requestBuilder.build());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
