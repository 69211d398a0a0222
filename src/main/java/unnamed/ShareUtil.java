/*
 * Turns share requests from web pages and app screens into channel-specific shares. handleJsShare
 * parses a CustomWebView console message, checks the page host against a cached whitelist, and
 * decodes the Base64, URL-encoded JSON parameters for shareImageOrUrl. That method either
 * screenshots the activity or downloads a remote image through ShareImageDownloader, and both
 * routes end in shareByType, which dispatches by number to the WeChat, QQ, Weibo and other
 * helpers. currentWebView and jsCallbackName are set when a page share starts and used once by
 * invokeJsCallback. The two pending flags, set from outside, are consumed by recordShareResult.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.qihoo.expressbrowser.browser.tab.CustomWebView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class ShareUtil {

    public static  boolean shareInProgress = false;

    public static IWXAPI wxApi;
    static Object qqApi;

    /**
     * Web view whose page started the pending JS share. It is set only after the parameters
     * validate, and invokeJsCallback clears it whether the callback succeeds or fails.
     */
    private static CustomWebView currentWebView = null;
    /**
     * Page function name taken from the text after the first '&'. It is overwritten as soon as a
     * share message is split, even if that message's JSON later proves invalid.
     */
    private static String jsCallbackName;


    /**
     * recordShareResult unboxes these flags, so the setters must not be given null.
     */
    private static Boolean screenShotPending = false;
    private static Boolean shareIconPending = false;

    public static void init(Context context) {

        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        try {
            qqApi = QqShareHelper.getApi(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Accepted messages are either is360SeSupportLocalShare&<callback> or <prefix><Base64
     * data>&<callback>. Anything else is ignored, as is any message from a page outside a
     * non-empty whitelist.
     */
    public static void handleJsShare(CustomWebView webView, String message) {

        if (TextUtils.isEmpty(message)) {
            return;
        }
        AppLogger.verboseFormatted("ShareUtil==", "onconsole的message是：" + message);
        // 判断网址是否在白名单之内（白名单为空时不做限制）
        boolean isUrlInWhiteList = false;
        // A null creator with isStringList true reads the file as a string list. A missing or
        // unreadable file yields null, which turns the check off.
        List<String> whiteList = FileParcelCache.readParcelableFromFile(AppContext.context, null, true, "web_share_white_list.json");
        String webViewUrl = webView.getUrl();
        AppLogger.verboseFormatted("ShareUtil==", "白名单是：" + whiteList);
        AppLogger.verboseFormatted("ShareUtil==", "webViewUrl是：" + webViewUrl);
        // A page with an empty URL also skips the check and is allowed.
        if (whiteList != null && whiteList.size() > 0 && !TextUtils.isEmpty(webViewUrl)) {
            String host = Uri.parse(webViewUrl).getHost();
            for (String white : whiteList) {
                // An entry matches its own host or any subdomain: entry "b.c" accepts "b.c" and
                // "a.b.c" but not "ab.c", because the suffix test includes the dot. A URL without
                // a host gives null here, so nothing matches and the message is rejected.
                if (host != null && (host.equals(white) || host.endsWith("." + white))) {
                    isUrlInWhiteList = true;
                    break;
                }
            }
            if (!isUrlInWhiteList) {
                AppLogger.verboseFormatted("ShareUtil==", "webViewUrl不在白名单中");
                return;
            }
        }
        // 页面是否支持本地分享
        if (message.startsWith("is360SeSupportLocalShare")) {
            // Element 1 is the page's function, called with true to report that local sharing is
            // supported. Without an '&' the index throws, and the error is only logged.
            String[] splitSupportLocalMessage = message.split("[&]");
            try {
                webView.loadUrl("javascript:" + splitSupportLocalMessage[1] + "(true)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(message)) {
                int dataBeginIndex = -1;
                int shareType = -1;

                // Each prefix fixes the channel number passed on to shareByType. An unknown prefix
                // leaves dataBeginIndex at -1, so the message is dropped without feedback.
                if (message.startsWith("ShareParams=")) {
                    dataBeginIndex = "ShareParams=".length();
                    shareType = 1;
                } else if (message.startsWith("ShareParams4WXFriend=")) {
                    dataBeginIndex = "ShareParams4WXFriend=".length();
                    shareType = 2;
                } else if (message.startsWith("ShareParams4WXCircle=")) {
                    dataBeginIndex = "ShareParams4WXCircle=".length();
                    shareType = 3;
                } else if (message.startsWith("ShareParams4QQFriend=")) {
                    dataBeginIndex = "ShareParams4QQFriend=".length();
                    shareType = 4;
                } else if (message.startsWith("ShareParams4QQZone=")) {
                    dataBeginIndex = "ShareParams4QQZone=".length();
                    shareType = 5;
                } else if (message.startsWith("ShareParams4SinaWB=")) {
                    dataBeginIndex = "ShareParams4SinaWB=".length();
                    shareType = 6;
                }

                if (dataBeginIndex != -1) {
                    try {
                        // Base64 output contains no '&', so the first piece is the whole prefixed
                        // payload. Pieces after the callback name are ignored, and a missing
                        // callback throws into the catch below.
                        String[] splitConsoleMessage = message.split("[&]");
                        String sharDataMessage = splitConsoleMessage[0];
                        jsCallbackName = splitConsoleMessage[1];

                        // For ShareParams4QQFriend= the payload starts at index 21. The Base64
                        // bytes become a string in the default charset, are URL-decoded as UTF-8,
                        // and must then form a JSON object.
                        String base64HttpUrl = sharDataMessage.substring(dataBeginIndex);
                        String decodedHttpUrl = URLDecoder.decode(
                                new String(Base64.decode(base64HttpUrl, Base64.DEFAULT)), "UTF-8");

                        JSONObject jsObject = new JSONObject(decodedHttpUrl);
                        String type = null;
                        String imgPath = null;
                        // type and imgPath are optional. A missing key makes getString throw: a
                        // missing type leaves both null, and a missing imgPath leaves only imgPath
                        // null. type is only logged; the channel comes from the prefix.
                        try {
                            type = jsObject.getString(ShareParamKeys.typeKey);
                            imgPath = jsObject
                                    .getString(ShareParamKeys.imgPathKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // These four keys are required, and a missing one throws into the outer
                        // catch, which shows a toast with the error text. Empty values, by
                        // contrast, skip sharing silently at the check below.
                        String content = jsObject
                                .getString(ShareParamKeys.contentKey);
                        String url = jsObject
                                .getString(ShareParamKeys.urlKey);
                        String title = jsObject
                                .getString(ShareParamKeys.titleKey);
                        String caller = jsObject.getString(ShareParamKeys.callerKey);
                        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(url)
                                && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(caller)) {
                            AppLogger.verboseFormatted(
                                    "ShareUtil==", "JS分享,Content:" + content);
                            AppLogger.verboseFormatted(
                                    "ShareUtil==", "JS分享,Url:" + url);
                            AppLogger.verboseFormatted(
                                    "ShareUtil==", "JS分享,Title:" + title);
                            AppLogger.verboseFormatted(
                                    "ShareUtil==", "JS分享,Type:" + type);
                            AppLogger.verboseFormatted(
                                    "ShareUtil==", "JS分享,ImagePath:" + imgPath);
                            AppLogger.verboseFormatted(
                                    "ShareUtil==", "JS分享,caller:" + caller);
                            // Stored before sharing starts so that invokeJsCallback can report the
                            // outcome to this page later.
                            currentWebView = webView;
                            shareImageOrUrl(shareType, imgPath, title, content, url);
                        }
                    } catch (Exception e) {
                        ToastManager.getInstance().show(AppContext.applicationContext, "页面分享参数有错!" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void setScreenShotPending(Boolean pending) {
        screenShotPending = pending;
    }

    public static void setShareIconPending(Boolean pending) {
        shareIconPending = pending;
    }

    /**
     * An empty imgPath shares a screenshot of the current activity. An http or https imgPath is
     * downloaded first and shared from the downloader's callbacks. Any other imgPath, such as a
     * local path, leads to no share at all.
     */
    private static void shareImageOrUrl(final int shareType,
                                        final String imgPath, final String title, final String content, final String url) {

        if (TextUtils.isEmpty(imgPath)) {
            Bitmap bmp = captureScreen(AppContext.activity);
            String shareImagePath = "";
            if (null != bmp) {
                String fileName = UUID.randomUUID().toString()
                        + System.currentTimeMillis() + ".jpg";
                File file = new File(StoragePaths.getScreenshotDir());
                if (!file.exists()) {
                    file.mkdir();
                }
                FileUtils.saveBitmap(AppContext.context, StoragePaths.getScreenshotDir(), fileName, bmp);
                // The parts are joined without a separator, so this path is valid only if
                // getScreenshotDir() ends with one. The download path in ShareSavedImageTask adds
                // '/' explicitly.
                shareImagePath = StoragePaths.getScreenshotDir() + fileName;
                bmp.recycle();

            } else {
                AppLogger.verboseFormatted("ShareUtil==", "截图失败");

                // imgPath is empty on this branch, so the share proceeds without an image.
                shareImagePath = imgPath;
            }
            // shareByType stores a shareType of 0 as 8.
            shareByType(null, shareType, title, url, content, shareImagePath,
                    0, null);
        } else {
            if (imgPath.startsWith("http://")||imgPath.startsWith("https://")) {
                CacheRequestHelper.getAsync(new HttpRequestBuilder().url(imgPath).get().cache().callback(new ShareImageDownloader(shareType,title,url,content)).build());
            }
        }
    }


    /**
     * Packs the arguments into a ShareData and dispatches on type. A null context falls back to
     * AppContext.activity, shareType 0 becomes 8, and eventStr is kept as originalUrl. Type 1
     * bypasses the ShareData and calls shareFile with 8. handleJsShare never produces types 7 to
     * 9, and any unlisted type does nothing.
     */
    public static void shareByType(Context context, int type,
                                   String title, String url, String content, String imagePath,
                                   int shareType, String eventStr) {
        ShareData shareData = new ShareData();
        shareData.title = title;
        shareData.shareUrl = url;
        shareData.setImgPath(imagePath);
        shareData.contentText = content;
        if (shareType != 0) {
            shareData.shareType = shareType;
        } else {
            shareData.shareType = 8;
        }
        shareData.originalUrl = eventStr;

        if (context == null) {
            context = AppContext.activity;
        }
        // 1-6 与 handleJsShare 中解析出的分享前缀一一对应
        switch (type) {
            case 1:
                shareFile(context, title, content, url,
                        imagePath, 8);
                break;
            case 2:
                WeChatShare.shareToWeChatFriend(context,
                        shareData);
                break;
            case 3:
                WeChatShare.shareToWeChatCircle(context, shareData);
                break;
            case 4:
                QqShareHelper.shareToQqFromData(context, shareData);
                break;
            case 5:
                QqShareHelper.shareToQzoneFromData(context, shareData);
                break;
            case 6:
                WeiboShareHelper.shareToWeibo(context, shareData);
                break;
            case 7:
                SharePopDialog.shareToWhatsApp(context, shareData, new Intent(Intent.ACTION_SEND));
                break;
            case 8:
                LxShareHelper.shareToPalmChat(context,
                        shareData);
                break;
            case 9:
                LxShareHelper.shareToWifiLocating(context, shareData);
                break;
            default:
                break;
        }
    }

    /**
     * Calls the stored page function with the code as a quoted string: code 0 with callback cb
     * loads javascript:cb("0"). Only success also notifies ShareDelegate and logs a statistics
     * event. currentWebView is cleared on both the normal and the exception path, so a second call
     * for the same share only logs.
     */
    public static void invokeJsCallback(int code) {
        if (currentWebView != null) {
            try {
                AppLogger.verboseFormatted("ShareUtil==", "JS分享,mCurrentWebPage回调："
                        + code);

                currentWebView.loadUrl("javascript:" + jsCallbackName + "(\"" + code
                        + "\")");

                if (code == ShareResultCode.CODE_SUCCESS) {
                    ShareDelegate.onShareSuccess();
                    StatisticsUtil.trackEvent(AppContext.context, "WebPage_Call_Success_Share");
                }

                if (currentWebView != null) {
                    currentWebView = null;
                }
            } catch (Exception e) {
                if (currentWebView != null) {
                    currentWebView = null;
                }
                AppLogger.error("ShareUtil==", "JS分享,回调错误："
                        + e.getMessage());
                ToastManager.getInstance().show(AppContext.context, "回调错误");
                e.printStackTrace();
            }
        } else {
            AppLogger.verboseFormatted("ShareUtil==", "JS分享,mCurrentWebPage为null");
        }
    }

    // 图片可读时连同图片一起分享，否则只分享文本
    public static void shareFile(Context context, String title,
                                 String content, String url, String imgPath, int shareType) {
        // The MIME type comes from the image path. EXTRA_TEXT carries only the content, while
        // sms_body joins content and url with no separator. The file is attached through a URI
        // that FileUriHelper produces for this intent.
        if (!TextUtils.isEmpty(imgPath)) {
            File share = new File(imgPath);
            if (share.exists() && share.canRead()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                final String mimeType = BrowserHelper.getMimeType(imgPath);
                intent.setType(mimeType);
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.putExtra("sms_body", content + url);

                final Uri contentUri = FileUriHelper.getInstance(context).toUriWithIntent(imgPath, intent, false);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                try {
                    ShareData shareData = new ShareData();
                    shareData.imagePath = imgPath;
                    shareData.shareUrl = url;
                    shareData.shareType = shareType;
                    shareData.title = title;
                    shareData.contentText = content;

                    // showOnce uses a fixed key, and errors from building or showing the dialog
                    // are only logged.
                    DialogUtil.obtainSession(context, intent, shareData).showOnce("ShareUtil_share_sms");
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 图片不可读，只分享文本
                shareText(context, title, content, url);
            }
        } else {
            // 没有图片路径，只分享文本
            shareText(context, title, content, url);
        }
    }

    /**
     * Attaches a fixed relative file name through a file URI and uses the provider's getTitle() as
     * the intent type. shareType 32 is remapped to 8 and marked news_video, and a null provider
     * falls back to a plain text share. Only ActivityNotFoundException is caught here, so other
     * exceptions reach the caller.
     */
    public static void sharePopup(Context context, String title,
                                  String content, String url, int shareType, final ImageProvider imageProvider) {
        final File imageFile = new File("share_home_img.jpg");


        if (imageProvider != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType(imageProvider.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.putExtra("sms_body", content + url);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));

            try {
                ShareData shareData = new ShareData();
                shareData.shareUrl = url;
                shareData.originalUrl = url;

                //兼容新闻视频类型
                if (shareType == 32) {
                    shareType = 8;
                    shareData.extraText = "news_video";
                }

                shareData.shareType = shareType;
                shareData.title = title;
                shareData.contentText = content;
                shareData.setImageProvider(imageProvider);

                SharePopDialog dialog = DialogUtil.obtainSession(context, intent, shareData);
                dialog.animateSlide(true);
                dialog.showOnce("ShareUtil_sharePop");
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            shareText(context, title, content, url);
        }
    }


    /**
     * Copies the decor view's drawing cache and crops off the status bar. On a 1080x1920 display
     * whose visible frame starts at 63, the result is the 1080x1857 region from y 63. Running out
     * of memory while building the cache is ignored, and a failed crop or any other error returns
     * null.
     */
    private static Bitmap captureScreen(Activity context) {
        View view = context.getWindow().getDecorView();
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
        } catch (OutOfMemoryError e) {
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            Bitmap bmSave = view.getDrawingCache();
            Rect frame = new Rect();
            view.getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            int width = context.getWindowManager().getDefaultDisplay().getWidth();
            int height = context.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight;
            Bitmap bitmap = null;
            try {
                bitmap = Bitmap.createBitmap(bmSave, 0, statusBarHeight, width, height);
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.destroyDrawingCache();
            return bitmap;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * channelId uses the same numbers as shareByType for WeChat friend (2), WeChat moments (3), QQ
     * (4) and QQ zone (5). Every other id falls back to a text share, with shareDesc used as both
     * title and content and no image.
     */
    public static void shareByChannel(Context context, String shareUrl,
                                      String shareDesc, int channelId) {
        ShareData shareData = new ShareData();
        shareData.title = shareDesc;
        shareData.shareUrl = shareUrl;
        shareData.imagePath = null;
        shareData.contentText = shareDesc;
        shareData.shareType = 8;
        switch (channelId) {
            case 2:// 微信好友
                WeChatShare.shareToWeChatFriend(context, shareData);
                break;

            case 3:// 微信朋友圈
                WeChatShare.shareToWeChatCircle(context, shareData);
                break;
            case 4:// QQ
                QqShareHelper.shareToQqFromData(context, shareData);
                break;

            case 5:
                QqShareHelper.shareToQzoneFromData(context, shareData);
                break;
            default:
                shareText(context, shareDesc, shareDesc, shareUrl);
                break;
        }
    }

    /**
     * EXTRA_TEXT is the content followed directly by the url. The ShareData records shareType 4,
     * and any exception from showing the dialog is only logged.
     */
    public static void shareText(Context context, String title,
                                 String content, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, content + url);
        try {
            ShareData shareData = new ShareData();
            shareData.shareType = 4;
            shareData.shareUrl = url;
            shareData.contentText = content;
            shareData.title = title;

            DialogUtil.obtainSession(context, intent, shareData).showOnce("ShareUtil_share");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The screenshot flag is checked first, so when both flags are set only it is cleared and
     * shareIconPending waits for the next call. Whichever flag is checked is cleared whatever the
     * code, but its statistics event, tagged with from, is sent only for CODE_SUCCESS.
     */
    public static void recordShareResult(int code, String from) {
        if (screenShotPending) {
            if (code == ShareResultCode.CODE_SUCCESS) {
                screenShotPending = false;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("from", from);
                StatisticsUtil.trackEvent(AppContext.applicationContext, "ScreenShot_share_Success", map);
            }
            screenShotPending = false;
        } else if (shareIconPending) {
            if (code == ShareResultCode.CODE_SUCCESS) {
                shareIconPending = false;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("from", from);
                StatisticsUtil.trackEvent(AppContext.applicationContext, "Share_Icon_Success", map);
            }
            shareIconPending = false;
        }
    }
}
