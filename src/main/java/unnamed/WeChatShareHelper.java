/*
 * Builds WeChat share requests for text, images, GIF emoji, web pages or mini program cards, and
 * sends each through one lazily created IWXAPI client. Both ShareData entry points route by
 * shareType: 8 goes to web page sharing, 1 or 16 to image sharing, and any other value to text. A
 * remote web page preview loads asynchronously through WeChatImageCallback, which calls back into
 * shareWebPageBitmap. The bitmap paths scale a thumbnail, fit its JPEG near 32 KB, send, then
 * recycle the bitmaps they used.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public class WeChatShareHelper {
    /**
     * Null until the first getApi call and never reset.
     */
    private static IWXAPI api;

    /**
     * Guards only the first creation of api; later reads take no lock.
     */
    private static Object lock = new Object();

    /**
     * 初始化
     */
    public static IWXAPI getApi(Context context) {
        // Checked again inside the lock so threads racing on first use create and register the
        // client once. Any later call returns that first instance, whatever context it passes.
        if (api == null) {
            synchronized (lock) {
                if (api == null) {
                    api = WXAPIFactory.createWXAPI(context != null ? context.getApplicationContext() : AppGlobals.appContext, "YOUR_WECHAT_APP_ID", false);
                    // 将该app注册到微信
                    api.registerApp("YOUR_WECHAT_APP_ID");
                }
            }
        }
        return api;
    }

    /**
     * 创建唯一标识
     */
    private static String buildTransaction(final String type) {
        // Yields the type followed by the current millisecond clock, such as "img" plus the
        // millis. Two requests of one type in the same millisecond share an id.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * 降低缩略图质量
     */
    private static byte[] compressThumb(Bitmap image, int maxSize) {
        byte[] result = null;
        if (image != null) {
            // Returns null for a null image or one already under maxSize at quality 100. Otherwise
            // quality drops by 4 per pass (96, 92 … 4) until the output fits. If quality 4 is
            // still too big, the stream is reset before the break, so an empty array is returned.
            if (getJpegSize(image) >= maxSize) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                int options = 100;
                image.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
                while (outputStream.toByteArray().length > maxSize) {
                    options -= 4;
                    outputStream.reset();
                    if (options > 0) {
                        image.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
                    } else {
                        break;
                    }
                }
                result = outputStream.toByteArray();
            }
        }
        return result;
    }

    private static int getJpegSize(Bitmap image) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Each size check costs one full quality-100 JPEG encode of the bitmap.
        image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] imageBytes = outputStream.toByteArray();
        return imageBytes.length;
    }

    /**
     * 发送文本到微信给好友或朋友圈
     */
    public static void sendText(Context context, String text, final int flag) {
        try {
            // 初始化一个WXTextObject对象
            WXTextObject textObj = new WXTextObject();
            textObj.text = text;

            // 用WXTextObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            // 编码转换，description字段截断到1024字节以内
            byte[] descBytes = text.getBytes("UTF-8");
            // Over 1024 UTF-8 bytes keeps the first 1023 bytes. A null text throws here, and the
            // catch below swallows it.
            msg.description = (descBytes.length > 1024) ? new String(descBytes, 0, 1023) : text;

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = flag;

            // 调用api接口发送消息到微信
            getApi(context).sendReq(req);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 分享图片到微信好友或朋友圈
     */
    public static void sendImage(final Context context, final String text, String imgPath, final int flag) {
        try {
            // The file is decoded at full size, and sendImageBitmap recycles it. An
            // OutOfMemoryError is swallowed silently.
            Bitmap bmp = BitmapFactory.decodeFile(imgPath);// 载入本地图片
            sendImageBitmap(context, text, bmp, flag);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError e) {

        }
    }

    /**
     * 分享图片到微信好友或朋友圈
     */
    public static void sendImageBitmap(final Context context, final String text, final Bitmap image, final int flag) {
        try {
            WXImageObject imgObj = new WXImageObject(image);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // A fixed 150×150 thumbnail, whatever the aspect ratio; the full image still travels
            // in the WXImageObject.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(image, 150, 150, true);

            // 压缩缩略图
            if (getJpegSize(thumbBmp) > 32 * 1024) {
                // Over 32 KB at quality 100 goes through compressThumb; otherwise a single
                // quality-85 encode is used.
                final int THUMB_SIZE = 32 * 1024; // 小于32K
                msg.thumbData = compressThumb(thumbBmp, THUMB_SIZE);
            } else {
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    thumbBmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                    msg.thumbData = baos.toByteArray();
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = flag;
            getApi(context).sendReq(req);

            // Recycled after sendReq, so the caller's bitmap is unusable afterwards. The checks
            // also cover createScaledBitmap returning the source itself when it is already
            // 150×150.
            if (!image.isRecycled()) {
                image.recycle();
            }
            if (!thumbBmp.isRecycled()) {
                thumbBmp.recycle();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 分享网页到微信会话或朋友圈
     */
    public static void shareWebPageBitmap(Context context, String title, String description, String webpageUrl, Bitmap bitmap, int flag, String originalUrl) {
        LogUtil.d("WeChatShareHelper==", "shareWebChatWebPage:mShareInfo.url==" + webpageUrl + "&&mShareInfo.title==" + title);
        WXMediaMessage msg = null;
        Bitmap thumbBmp;

        //原文转码页跳转小程序的分享
        Pattern pattern = Pattern.compile("(https?:\\/\\/(?:m\\.site-a\\.example|m\\.site-b\\.example|sh\\.site-c\\.example\\/mob|www\\.site-d\\.example\\/mob)\\/transcoding.*)");

        // A mini program card needs a non-empty originalUrl that fully matches a transcoding path
        // on one of the listed hosts and contains 360newsdetail=1. Anything else, including null,
        // gets a plain web page card.
        if (!StringUtil.isEmpty(originalUrl) && pattern.matcher(originalUrl).matches() && originalUrl.contains("360newsdetail=1")) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = webpageUrl; // 兼容低版本的网页链接
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
            miniProgramObj.path = "/pages/home?path=%2Fpages%2Fdetail&share=" + URLEncoder.encode(Base64.encodeToString(("url=" + URLEncoder.encode(originalUrl)).getBytes(), Base64.DEFAULT));// 小程序页面路径
            LogUtil.d("WeChatShareHelper==", "miniProgramObj.path : " + miniProgramObj.path);
            msg = new WXMediaMessage(miniProgramObj);
            // 小程序消息封面图片
            thumbBmp = BitmapUtil.cropToSize(bitmap, 400, 320, false);
        } else {
            WXWebpageObject webpageObj = new WXWebpageObject();
            webpageObj.webpageUrl = webpageUrl;
            msg = new WXMediaMessage(webpageObj);
            // 缩略图
            thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);// 预览图
        }

        try {
            // 按UTF-8字节长度截断标题和描述
            byte[] titleBytes = title.getBytes("UTF-8");
            // Titles over 512 bytes keep their first 511 and descriptions over 1024 keep 1023,
            // then are trimmed. Only the encoding exception is caught, so a null title or
            // description throws out of this method.
            title = (titleBytes.length > 512) ? new String(titleBytes, 0, 511, "UTF-8").trim() : title;
            byte[] descBytes = description.getBytes("UTF-8");
            description = (descBytes.length > 1024) ? new String(descBytes, 0, 1023, "UTF-8").trim() : description;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        msg.title = title;
        msg.description = description;

        // 压缩缩略图
        if (getJpegSize(thumbBmp) > 32 * 1024) {
            // Same sizing as sendImageBitmap.
            final int THUMB_SIZE = 32 * 1024; // 小于32K
            msg.thumbData = compressThumb(thumbBmp, THUMB_SIZE);
        } else {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                thumbBmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                msg.thumbData = baos.toByteArray();
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = flag;

        // 调用api接口发送消息到微信
        getApi(context).sendReq(req);

        // The caller's bitmap is recycled here, so callers must hand over a bitmap they no longer
        // need.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (!thumbBmp.isRecycled()) {
            thumbBmp.recycle();
        }
    }

    /**
     * 分享网页到微信会话或朋友圈
     */
    public static void shareWebPage(Context context, String title, String description, String webpageUrl, String imgPath, int flag, String originalUrl) {
        try {
            // Only http or https URLs load remotely, as RGB_565 and outside the memory cache. This
            // call returns at once, and WeChatImageCallback finishes the share.
            if (!TextUtils.isEmpty(imgPath) && (imgPath.startsWith("http://") || imgPath.startsWith("https://"))) {
                CacheRequestHelper.loadBitmap(new ImageRequestBuilder().setUrl(imgPath)
                        .setBitmapConfig(Bitmap.Config.RGB_565)
                        .setNoMemCache()
                        .setCallback(new WeChatImageCallback(context, title, description, webpageUrl, flag, originalUrl))
                        .build());
            } else {
                // 等待其他分享流程结束
                while (ShareUtil.shareInProgress) {

                }
                // The empty loop above spins the calling thread, without sleeping, until
                // ShareUtil.shareInProgress reads false.
                ShareUtil.shareInProgress = false;
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);// 预览图
                // Any other imgPath, empty included, is read as a local file; if it cannot be
                // decoded, the bundled icon is used.
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.more_menu_share);
                }
                if (bitmap != null) {
                    shareWebPageBitmap(context, title, description, webpageUrl, bitmap, flag, originalUrl);

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取微信客户端版本是否支持分享到朋友圈
     */
    public static boolean isTimelineSupported() {
        boolean isSupported = false;
        try {
            // Compares the client's reported API level with a fixed minimum. getApi(null) falls
            // back to the global context, and any exception leaves false.
            if (getApi(null).getWXAppSupportAPI() >= 0x21020001) {
                isSupported = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isSupported;
    }

    public static void shareToSession(Context context, ShareData shareData) {
        // Without the WeChat package, only a toast is shown.
        if (!AppUtil.isPackageInstalled(context, "com.tencent.mm")) {
            ToastHelper.getInstance().showToastRes(context, R.string.not_installed_wx);
        } else if (!isTimelineSupported()) {
            ToastHelper.getInstance().showToast(context, context.getString(R.string.not_support_wx_send_list));
        } else {
            if (shareData.shareType == 8) {
                LogUtil.d("WeChatShareHelper==", "share_weixin:mShareInfo.url==" + shareData.shareUrl + "&&mShareInfo.title==" + shareData.title);
                // originalUrl is null here, so this path never builds a mini program card.
                WeChatShareHelper.shareWebPage(context,
                        shareData.title,
                        shareData.contentText,
                        shareData.shareUrl,
                        shareData.getImgPath(),
                        1, null);
            } else if (shareData.shareType == 1 || shareData.shareType == 16) {
                WeChatShareHelper.sendImage(context,
                        shareData.contentText,
                        shareData.getImgPath(),
                        1);
            } else {
                WeChatShareHelper.sendText(context,
                        shareData.contentText,
                        1);
            }
        }
    }

    /**
     * 分享到微信朋友圈
     */
    public static void shareToTimeline(Context context, ShareData shareData) {
        if (!AppUtil.isPackageInstalled(context, "com.tencent.mm")) {
            ToastHelper.getInstance().showToastRes(context, R.string.not_installed_wx);
        } else {
            if (shareData.shareType == 8) {
                LogUtil.d("WeChatShareHelper==", "share_weixin:mShareInfo.url==" + shareData.shareUrl + "&&mShareInfo.title==" + shareData.title
                        + ",img=" + shareData.getImgPath());
                // Passes scene 0, the SDK's session scene. Only this entry point forwards
                // originalUrl, so only it can yield a mini program card.
                WeChatShareHelper.shareWebPage(context,
                        shareData.title,
                        shareData.contentText,
                        shareData.shareUrl,
                        shareData.getImgPath(),
                        0, shareData.originalUrl);
            } else if (shareData.shareType == 1 || shareData.shareType == 16) {
                // A .gif suffix, compared case-insensitively, is sent as emoji with its own fixed
                // scene.
                if (!TextUtils.isEmpty(shareData.getImgPath()) && shareData.getImgPath().toLowerCase().endsWith(".gif")) {
                    sendEmoji(context, shareData.getImgPath());
                } else {
                    WeChatShareHelper.sendImage(context,
                            shareData.contentText,
                            shareData.getImgPath(),
                            0);
                }
            } else {
                WeChatShareHelper.sendText(context,
                        shareData.contentText,
                        0);
            }
        }
    }

    public static void sendEmoji(Context context, String emojiPath){
        // Any exception is swallowed below with no log or toast.
        try {
            WXEmojiObject emoji = new WXEmojiObject();
            emoji.setEmojiPath(emojiPath);

            WXMediaMessage msg = new WXMediaMessage(emoji);
            // Fixed text, not taken from the share data.
            msg.title = "Sample App";
            msg.description = "Sample App";

            Bitmap emojiThumb = BitmapFactory.decodeFile(emojiPath);
            // The thumbnail comes from decoding the file, while the emoji object itself carries
            // only the path.
            Bitmap thumbBmp= Bitmap.createScaledBitmap(emojiThumb, 150, 150, true);

            // 压缩缩略图
            if (getJpegSize(thumbBmp)> 32 * 1024) {
                final int THUMB_SIZE = 32 * 1024; // 小于32K
                msg.thumbData = compressThumb(thumbBmp, THUMB_SIZE);
            } else {
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    thumbBmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                    msg.thumbData = baos.toByteArray();
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("send_motion");
            req.message = msg;
            // Always scene 0, whichever entry point called.
            req.scene = 0;
            getApi(context).sendReq(req);

            if (!emojiThumb.isRecycled()) {
                emojiThumb.recycle();
            }
            if (!thumbBmp.isRecycled()) {
                thumbBmp.recycle();
            }
        } catch (Exception ex) {

        }

    }
}
