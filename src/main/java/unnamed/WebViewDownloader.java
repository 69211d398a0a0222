/*
 * Turns a web view download request into a download handed to the SDK's DownloadHandler3, and
 * shows progress as a text overlay on the page. startDownload first reloads once when the length
 * is not positive. It then derives a file name and type, and either asks first on mobile data,
 * starts at once on Wi-Fi, shows a toast when offline, or opens the URL in a browser when no
 * handler exists. callDownload registers a WebViewDownloadListener, which calls back into
 * dealShowDownload and dealNeedGoBack. dispose() releases the listener and the overlay.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.webkit.MimeTypeMap;
import com.qihoo360.newssdk.page.BaseActivity;
import com.qihoo360.newssdk.ui.common.CommonWebView;
import com.qihoo360.newssdk.ui.common.NewsWebView;
import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.utils.CommonDialogPopupWindow;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 默认H5下载类
 */
public class WebViewDownloader {
    private int themeMode = 0;
    private int themeStyle = 0;

    /**
     * Shared by all URLs: it is reset to 0 whenever any download proceeds, so one zero-length URL
     * can use up the single reload that the next one would get.
     */
    private int retryCount = 0;

    /**
     * Closed by dealNeedGoBack when the context is not a BaseActivity; when it is null, that
     * branch closes nothing.
     */
    private final NewsDetailPage host;

    /**
     * matches Content-Disposition headers
     */
    private static final Pattern FILENAME_PATTERN =
            Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*", Pattern.CASE_INSENSITIVE);

    public WebViewDownloader(NewsDetailPage host) {
        this.host = host;
    }

    public void startDownload(final Context context, final CommonWebView view, final String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Logger.of("H5AdOps").log("WebViewDownloader", "#dealDownloadStart : url = " + url, new Throwable[0]);
        if (context == null || view == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Example: contentLength 0 with retryCount 0 reloads the URL and sets retryCount to 1. The
        // next call with length 0 then takes the else branch and resets retryCount to 0.
        if (contentLength <= 0 && retryCount < 1) {
            retryCount++;
            view.loadUrl(url);
        } else {
            retryCount = 0;
            String type = "RESTYPE_URL";
            String filename = null;
            // A failure here leaves filename null and type RESTYPE_URL. The extension check is
            // case-sensitive, so 'app.APK' stays RESTYPE_URL.
            try {
                filename = getFileName(url, contentDisposition, mimeType);
                String ext = getFileExtension(filename);
                if ("apk".equals(ext)) {
                    type = "RESTYPE_APK";
                }
            } catch (Exception e) {
            }
            try {
                DownloadHandler3 downloadHandler = SdkParams.getCallback();
                if (downloadHandler != null) {
                    if (NetworkUtils3.isNetworkAvailable(context)) {
                        // On mobile data the download waits for the dialog: the right button calls
                        // callDownload, and the left button calls dealNeedGoBack.
                        if (!NetworkUtils3.isWifi(context)) {
                            CommonDialogPopupWindow.Builder b = new CommonDialogPopupWindow.Builder(context);
                            CommonDialogPopupWindow tips = b.setTitle(context.getString(StringResources.tips_title))
                                    .setMessage(context.getString(StringResources.tips_body_start_download))
                                    .setNightMode(ThemeManager2.isNightTheme(themeMode, themeStyle))
                                    .setRightBtn(new DownloadConfirmListener3(this, context, view, downloadHandler, url, filename, type))
                                    .setLeftBtn(new GoBackClickListener(this, context, view, url))
                                    .create();
                            tips.showAtLocation(view, Gravity.CENTER, 0, 0);
                        } else {
                            callDownload(context, view, downloadHandler, url, filename, type);
                        }
                    } else {
                        Toast.makeText(context, StringResources.net_no_connect_tips, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ActionJump.jumpToBrowser(context, url);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Needs context, view, a non-empty url and a handler, or it returns silently. The id comes
     * from Md5Utils2.md5(url).
     */
    final void callDownload(final Context context, final CommonWebView view, DownloadHandler3 downloadHandler, final String url, String filename, String type) {
        if (context == null || view == null || TextUtils.isEmpty(url) || downloadHandler == null) {
            return;
        }
        Logger.of("H5AdOps").log("WebViewDownloader", "#callDownload : url = " + url + ", fileName = " + filename + ", type = " + type, new Throwable[0]);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_DOWNLOAD_FILEURL", url);
        bundle.putString("KEY_DOWNLOAD_TYPE", type);
        bundle.putBoolean("KEY_DOWNLOAD_IS_TO_INSTALL", true);
        if (!TextUtils.isEmpty(filename)) {
            bundle.putString("KEY_DOWNLOAD_APPNAME", filename);
        }
        String downloadIdToDownload = Md5Utils2.md5(url);

        // Only one listener is kept, so events for an earlier download stop reaching this page.
        if (currentTask != null) {
            DownloadEventHub.removeListener(currentTask);
        }
        currentTask = new WebViewDownloadListener(this, url, downloadIdToDownload, view, context, downloadHandler, bundle);

        DownloadEventHub.addListener(currentTask);

        // The listener is registered before startDownload, so events the handler fires during this
        // call are still delivered.
        downloadHandler.startDownload(context, downloadIdToDownload, bundle);
    }

    void dealNeedGoBack(Context context, CommonWebView view, String url) {
        if (context == null || view == null || TextUtils.isEmpty(url)) {
            return;
        }
        // A different non-empty current URL means the user has moved on, so nothing is done; an
        // empty current URL still counts as a match.
        if (!TextUtils.isEmpty(view.getUrl()) && !view.getUrl().equals(url)) {
            return;
        }
        // If tryGoBack handles nothing, a BaseActivity finishes 300 ms later through
        // FinishActivityRunnable. Otherwise host.finish() runs, but only while the view is still
        // attached to a window.
        if (view instanceof NewsWebView) {
            if (!((NewsWebView) view).tryGoBack()) {
                if (context instanceof BaseActivity) {
                    Logger.of("H5AdOps").log("WebViewDownloader", "#dealNeedGoBack : ===========  finish !!!", new Throwable[0]);
                    view.postDelayed(new FinishActivityRunnable(this, context), 300);
                } else {
                    if (host != null && ViewUtils3.isAttachedToWindow(view)) {
                        host.finish();
                    }
                }
            } else {
                Logger.of("H5AdOps").log("WebViewDownloader", "#dealNeedGoBack : ===========  tryGoBack !!!", new Throwable[0]);
            }
        } else {
            if (!view.canGoBack()) {
                if (context instanceof BaseActivity) {
                    Logger.of("H5AdOps").log("WebViewDownloader", "#dealNeedGoBack : ===========  finish !!!", new Throwable[0]);
                    ((Activity) context).finish();
                } else {
                    if (host != null && ViewUtils3.isAttachedToWindow(view)) {
                        host.finish();
                    }
                }
            } else {
                view.goBack();
                Logger.of("H5AdOps").log("WebViewDownloader", "#dealNeedGoBack : ===========  goBack !!!", new Throwable[0]);
            }
        }
    }

    /**
     * Holds the listener from the latest callDownload; it is replaced on each call and
     * unregistered in dispose().
     */
    private DownloadListener3 currentTask = null;
    final void dealShowDownload(Context context, CommonWebView view, String url, int progress) {
        if (context == null || view == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The view shows another URL: drop the overlay and clear tipView so the next call builds a
        // new one.
        if (!TextUtils.isEmpty(view.getUrl()) && !view.getUrl().equals(url)) {
            if (tipView != null && tipView.getParent() != null) {
                ((ViewGroup) tipView.getParent()).removeView(tipView);
                tipView = null;
            }
            return;
        }
        // The overlay is shown only while the view has no back history; with history it is
        // removed.
        if (!view.canGoBack()) {
            Logger.of("H5AdOps").log("WebViewDownloader", "#dealShowDownload : progress = " + progress, new Throwable[0]);
            ensureTipView(context);
            showProgress(context, progress);
            // Added only once; later updates just change its text.
            if (tipView.getParent() == null) {
                view.addView(tipView);
            }
        } else {
            if (tipView != null && tipView.getParent() != null) {
                ((ViewGroup) tipView.getParent()).removeView(tipView);

                tipView = null;
            }
        }
    }

    public void dispose() {
        if (currentTask != null) {
            DownloadEventHub.removeListener(currentTask);
        }
        if (tipView != null && tipView.getParent() != null) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
            tipView = null;
        }
    }

    /**
     * Created lazily, attached to the web view, and set back to null whenever it is removed.
     */
    private TextView tipView;

    private void ensureTipView(Context context) {
        if (tipView == null) {
            tipView = new TextView(context);
            tipView.setSingleLine();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tipView.setLayoutParams(params);
            tipView.setGravity(Gravity.CENTER);

            tipView.setTextColor(Color.parseColor("#000000"));
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
    }

    /**
     * Values above 100 are clamped to 100. Zero or less gives text without a percentage, 100 gives
     * the finished text, and any other value shows its percentage. For example, 250 shows the
     * finished text and 37 shows 37%.
     */
    public void showProgress(Context context, int progress) {
        ensureTipView(context);
        String text = null;
        if (progress > 100) {
            progress = 100;
        }
        if (progress <= 0) {
            text = "正在下载...";
        } else if (progress >= 100) {
            text = "下载完成";
        } else if (progress > 0) {
            text = "正在下载" + progress + "%...";
        }
        Logger.of("H5AdOps").log("WebViewDownloader", "#dealShowDownload : text = " + text, new Throwable[0]);
        tipView.setText(text);
    }

    /**
     * Tries, in order: a base64 encoded word in the header, the filename= value after charset
     * conversion and URL decoding, the URL's 'filename' query parameter, and finally
     * guessFileName.
     */
    public static String getFileName(final String url, final String contentDisposition, String mimetype) {
        String val = null;
        // For '=?UTF-8?B?<b64>?=', splitting on '?' leaves the base64 text second to last; it is
        // decoded and read with the platform default charset.
        if (!TextUtils.isEmpty(contentDisposition) && contentDisposition.contains("?UTF-8?B?")) {
            String[] temp = contentDisposition.split("\\?");
            String bEncodedUTF8name = temp[temp.length - 2];
            return new String(Base64.decode(bEncodedUTF8name, Base64.DEFAULT));
        }
        String charset = CharsetUtils2.detectCharset(contentDisposition);
        if (charset != null) {
            if (DeviceUtil.needsCharsetCheck()) {
                String convert = CharsetUtils2.convertToUtf8(contentDisposition, charset);
                if (!contentDisposition.equals(convert)) {
                    val = CharsetUtils2.convertCharset(contentDisposition, charset);
                } else {
                    val = convert;
                }
            } else {
                if (Build.VERSION.SDK_INT < 15) {
                    val = CharsetUtils2.convertToUtf8(contentDisposition, charset);
                } else {
                    val = CharsetUtils2.convertCharset(contentDisposition, charset);
                }
            }
        } else {
            val = contentDisposition;
        }

        try {
            if (!TextUtils.isEmpty(val)) {
                String decoded = URLDecoder.decode(val, "UTF-8");
                String contentDispictionName = "filename=";
                int ind = decoded.indexOf(contentDispictionName);
                // At least one character must follow 'filename='. A leading quote is skipped, and
                // a quote that ends the whole header is dropped. Example: 'attachment;
                // filename="a.apk"' gives a.apk.
                if (ind != -1 && ind + contentDispictionName.length() < decoded.length()) {
                    if (decoded.charAt(ind + contentDispictionName.length()) == '"') {
                        ind = ind + 1;
                    }

                    int end = decoded.length();
                    if (decoded.charAt(end - 1) == '"') {
                        end = end - 1;
                    }
                    String name = decoded.substring(ind + contentDispictionName.length(), end);
                    // name runs to the end of the header, so any later parameter leaves a ';' in
                    // it; in that case the regex in guessFileName is used instead.
                    String[] part = name.split(";");
                    if (part.length > 1) {
                        return guessFileName(url, val, mimetype);
                    }

                    String urlFileName = FileNameUtils.getFileNameFromUrl(url);
                    // The URL's file name is preferred when the header name is empty, or when the
                    // header name has no dot and the URL name is either empty or has one. A header
                    // 'setup' with URL name 'setup.apk' gives setup.apk. A header 'setup' with URL
                    // name 'setup' gives setup.
                    if (TextUtils.isEmpty(name) || (name.lastIndexOf(".") < 0 && (TextUtils.isEmpty(urlFileName) || urlFileName.lastIndexOf(".") >= 0))) {
                        if (!TextUtils.isEmpty(urlFileName)) {
                            return urlFileName;
                        }
                    } else {
                        return name;
                    }
                }
            }

            Uri uri = Uri.parse(url);
            String p_filename = uri.getQueryParameter("filename");
            if (!TextUtils.isEmpty(p_filename)) {
                p_filename = URLDecoder.decode(p_filename, "UTF-8");
                if (!p_filename.endsWith("/")) {
                    int icon_file = p_filename.lastIndexOf("/") + 1;
                    if (icon_file >= 0) {
                        return p_filename.substring(icon_file);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also reached after a parse error, such as a malformed percent escape.
        return guessFileName(url, val, mimetype);
    }

    /**
     * Returns the text after the last '.', or an empty result when there is no dot or the dot is
     * last; for example, 'a.tar.gz' gives gz.
     */
    public static String getFileExtension(String fileName) {
        String extension = "";
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        if (fileName.lastIndexOf(".") < 0 || fileName.lastIndexOf(".") == fileName.length() - 1) {
            return "";
        } else {
            extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        }
        return extension;
    }

    /**
     * Guesses the file name of a download from the Content-Disposition header, the url and the mime type.
     */
    public static final String guessFileName(final String url, final String cd, final String mimeType) {
        String filename = null;
        String extension = null;

        // Extract file name from content-disposition header field
        if (cd != null) {
            filename = extractHeaderFileName(cd);

            if (!TextUtils.isEmpty(filename)) {
                int index = filename.lastIndexOf('/') + 1;
                if (index > 0) {
                    filename = filename.substring(index);
                }
            }
        }

        // If the header gave no file name, use the plain uri
        if (TextUtils.isEmpty(filename)) {
            // Decodes the URL, strips the query, and takes the last path segment unless the path
            // ends in '/'. For example, '/files/a.apk?x=1' gives a.apk.
            String decodedUrl = Uri.decode(url);
            if (decodedUrl != null) {
                int queryIndex = decodedUrl.indexOf('?');
                // If there is a query string strip it
                if (queryIndex > 0) {
                    decodedUrl = decodedUrl.substring(0, queryIndex);
                }
                if (!decodedUrl.endsWith("/")) {
                    int index = decodedUrl.lastIndexOf('/') + 1;
                    if (index > 0) {
                        filename = decodedUrl.substring(index);
                    }
                }
            }
        }

        // Finally, if couldn't get filename from URI, get a generic filename
        if (TextUtils.isEmpty(filename)) {
            filename = "downloadfile";
        }

        // Add an extension if filename does not have one
        int dotIndex = filename.indexOf('.');
        // A dot at index 0 counts as no extension. An extension comes from MimeTypeMap if
        // possible; otherwise 'text/html' in any case gives .html, any other text/ type gives
        // .txt, and everything else, including a null type, gives .bin.
        if (dotIndex <= 0) {
            if (mimeType != null) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (extension != null) {
                    extension = "." + extension;
                }
            }
            if (extension == null) {
                if (mimeType != null && mimeType.toLowerCase().startsWith("text/")) {
                    if (mimeType.equalsIgnoreCase("text/html")) {
                        extension = ".html";
                    } else {
                        extension = ".txt";
                    }
                } else {
                    extension = ".bin";
                }
            }
            filename = filename + extension;
        }

        return filename;
    }

    /**
     * FILENAME_PATTERN is matched case-insensitively anywhere in the header. It needs
     * 'attachment;', then filename=, then an optional quote that must close the name, and group 2
     * is the name. 'inline; filename=x' does not match, so null is returned.
     */
    static String extractHeaderFileName(String cd) {
        try {
            Matcher matcher = FILENAME_PATTERN.matcher(cd);
            if (matcher.find()) {
                return matcher.group(2);
            }
        } catch (IllegalStateException ex) {
            // This function is defined as returning null when it can't parse the header
        }
        return null;
    }

    /**
     * Only dialogs created after this call use the new theme.
     */
    public void setTheme(int themeMode, int themeStyle) {
        this.themeMode = themeMode;
        this.themeStyle = themeStyle;
    }
}
