/*
 * Turns a web view download into a request to the host app's download handler. It derives a file
 * name and marks APK files, packs the URL, type and flags into a Bundle, and keys the request by
 * the URL's MD5 hash. The toast and the download happen only when SdkParams supplies a handler.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.qihoo360.newssdk.screenlock.page.ScreenLockWebView;

/**
 * 下载监听器
 */
public class WebViewDownloadListener2 implements DownloadListener {
    final ScreenLockWebView webView;

    public WebViewDownloadListener2(ScreenLockWebView m) {
        webView = m;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        // 获取文件名称
        String fileName = null;
        String resType = "RESTYPE_URL";
        // Failures in name or extension lookup are swallowed. The type stays RESTYPE_URL, and the
        // name stays unset if it had not yet been derived.
        try {
            fileName = WebViewDownloader.getFileName(url, contentDisposition,
                    mimetype);
            String ext = WebViewDownloader.getFileExtension(fileName);
            if ("apk".equals(ext)) {
                resType = "RESTYPE_APK";
            }
        } catch (Exception e) {

        }

        Bundle downloadExt = new Bundle();
        downloadExt.putString("KEY_DOWNLOAD_FILEURL", url);
        downloadExt.putString("KEY_DOWNLOAD_TYPE", resType);
        downloadExt.putBoolean("KEY_DOWNLOAD_IS_TO_INSTALL", true);
        downloadExt.putBoolean("KEY_SHOW_DOWNLOAD_ANIMATION",
                false);
        if (!TextUtils.isEmpty(fileName)) {
            downloadExt.putString("KEY_DOWNLOAD_APPNAME", fileName);
        }

        // The same URL always gives the same key, so repeated downloads of one link share it.
        String key = Md5Utils2.md5(url);
        DownloadHandler3 downloadHandler = SdkParams.getCallback();
        if (null != downloadHandler) {
            // 进行Toast提示
            webView.post(new DownloadToastRunnable(this));
            downloadHandler.startDownload(webView.getContext().getApplicationContext(), key, downloadExt);
        }
    }
}
