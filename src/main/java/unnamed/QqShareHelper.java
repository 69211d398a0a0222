/*
 * Shares text, webpages and images to QQ and Qzone through a lazily created Tencent SDK instance,
 * turning ShareData fields into the SDK's Bundle parameters for each shareType. Every SDK share
 * reports to the single static QqShareListener, which the host activity must feed by calling
 * onActivityResult. The FromData entry points cast their Context to Activity. sendShareResult
 * broadcasts the final result code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class QqShareHelper {
    /**
     * Created once by getApi and shared by all callers. It stays null if creation failed.
     */
    private static Tencent api;
    private static Boolean initialized;
    private static Object lock;
    public static IUiListener listener;

    static {
        initialized = Boolean.valueOf(false);
        lock = new Object();
        listener = new QqShareListener();
    }

    /**
     * Double-checked lock: initialized is set to true before createInstance runs, so a creation
     * that throws is never retried and later calls keep returning null. Only the first caller's
     * context is used, or the app context if that one is null.
     */
    static Tencent getApi(Context context) {
        if (!initialized.booleanValue()) {
            synchronized (lock) {
                if (!initialized.booleanValue()) {
                    initialized = Boolean.valueOf(true);
                    try {
                        if (context == null) {
                            context = AppContext.appContext;
                        }
                        api = Tencent.createInstance("YOUR_QQ_APP_ID", context);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }
        return api;
    }

    /**
     * Returns true only when a request was handed to the SDK. Type 4 opens the QQ app directly and
     * still returns false, as do an unknown type and a missing SDK instance.
     */
    public static boolean shareToQq(Activity activity, String title, String summary, String targetUrl, String imagePath, int shareType) {
        if (QqShareHelper.getApi(activity) == null) {
            return false;
        }
        // An empty title falls back to the app name here, whereas shareToQzone uses share_title.
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(R.string.app_name);
        }
        Bundle params = new Bundle();
        params.putString("appName", activity.getResources().getString(R.string.app_name));
        switch (shareType) {
            // Types 1 and 16 share a local image file as req_type 5, with no title or link.
            case 1: 
            case 16: {
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl", imagePath);
                break;
            }
            case 8: {
                params.putInt("req_type", 1);
                // With a null image path, only title, summary and link are sent. An empty string
                // is not null, so it goes through the image branch below.
                if (imagePath == null) {
                    params.putString("title", title);
                    params.putString("summary", (!TextUtils.isEmpty(title) && title.equals(summary) ? "" : summary));
                    params.putString("targetUrl", targetUrl);
                    break;
                }
                // Paths inside the app's own files directory, or containing the given data path,
                // are passed as a local file. Any other path, such as an http URL, is passed as a
                // remote image URL.
                if (imagePath != null && (imagePath.contains("/data/data/com.qihoo.expressbrowser/files") || imagePath.startsWith(activity.getFilesDir().getAbsolutePath()))) {
                    params.putString("imageLocalUrl", imagePath);
                } else {
                    params.putString("imageUrl", imagePath);
                }
                params.putString("title", title);
                // The summary is blanked when it equals a non-empty title, so the same text is not
                // shown twice.
                params.putString("summary", (!TextUtils.isEmpty(title) && title.equals(summary) ? "" : summary));
                params.putString("targetUrl", targetUrl);
                break;
            }
            // Sends the summary as plain text to the QQ package with the system SEND action,
            // bypassing the SDK and the listener.
            case 4: {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", summary);
                intent.setType("text/plain");
                Intent myIntent = intent.setPackage("com.tencent.mobileqq");
                Intent.createChooser(myIntent, activity.getResources().getString(R.string.share_origin_tips));
                activity.startActivity(intent);
                return false;
            }
            default: {
                return false;
            }
        }
        QqShareHelper.getApi(activity).shareToQQ(activity, params, listener);
        return true;
    }

    /**
     * Reached only through shareToQzoneFromData. Types 1, 4 and 8 go straight to the link-share
     * block below. Type 16 shares a local image to QQ when a path exists; otherwise it falls
     * through to the same block.
     */
    private static boolean shareToQzone(Activity activity, String title, String summary, String targetUrl, String imagePath, int shareType) {
        if (QqShareHelper.getApi(activity) == null) {
            return false;
        }
        AppLogger.verboseFormatted("QQShareHelper==", "shareQZone title=" + title);
        AppLogger.verboseFormatted("QQShareHelper==", "shareQZone content=" + summary);
        AppLogger.verboseFormatted("QQShareHelper==", "shareQZone url=" + targetUrl);
        AppLogger.verboseFormatted("QQShareHelper==", "shareQZone path=" + imagePath);
        AppLogger.verboseFormatted("QQShareHelper==", "shareQZone shareType=" + shareType);
        Bundle params = new Bundle();
        params.putString("appName", activity.getResources().getString(R.string.app_name));
        switch (shareType) {
            default: {
                return false;
            }
            case 4: {
                break;
            }
            case 1: {
                break;
            }
            // There is no break, so an empty path falls through case 8 into the link-share block.
            case 16: {
                if (!TextUtils.isEmpty(imagePath)) {
                    QqShareHelper.shareLocalImageToQq(activity, imagePath);
                    return true;
                }
            }
            case 8: 
        }
        // A missing title or link is replaced with the share_title or sheme_launch string, while
        // an empty summary is simply left out.
        params.putInt("req_type", 1);
        if (!TextUtils.isEmpty(summary)) {
            params.putString("summary", summary);
        }
        if (!TextUtils.isEmpty(title)) {
            params.putString("title", title);
        } else {
            params.putString("title", activity.getResources().getString(R.string.share_title));
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            params.putString("targetUrl", targetUrl);
        } else {
            params.putString("targetUrl", activity.getResources().getString(R.string.sheme_launch));
        }
        ArrayList<String> list = new ArrayList<String>();
        // Without an image, a default file in the app's private files area is written once from
        // default_share, and its path is reused on later calls.
        if (TextUtils.isEmpty(imagePath)) {
            File defaultFile = activity.getFileStreamPath("share_home_img.jpg");
            if (!defaultFile.exists()) {
                FileUtils.saveBitmap(activity, null, "share_home_img.jpg", BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_share));
            }
            imagePath = defaultFile.getAbsolutePath();
        }
        list.add(imagePath);
        params.putStringArrayList("imageUrl", list);
        QqShareHelper.getApi(activity).shareToQzone(activity, params, listener);
        return true;
    }

    /**
     * Sends the SDK's local-image request, req_type 5, with cflag set to 1. The result reaches the
     * shared listener.
     */
    private static void shareLocalImageToQq(Activity activity, String imagePath) {
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", imagePath);
        params.putInt("req_type", 5);
        params.putInt("cflag", 1);
        QqShareHelper.getApi(activity).shareToQQ(activity, params, listener);
    }

    /**
     * The broadcast uses the same string as both action and extra key. Any exception from
     * sendBroadcast is dropped, so delivering a result never throws.
     */
    public static void sendShareResult(Context context, int result) {
        Intent i = new Intent("com.qihoo.expressbrowser.qq_share_result");
        i.putExtra("com.qihoo.expressbrowser.qq_share_result", result);
        try {
            context.sendBroadcast(i);
        } catch (Exception ignored) {
        }
    }

    /**
     * The cast throws ClassCastException unless context is an Activity.
     */
    public static boolean shareToQqFromData(Context context, ShareData data) {
        return QqShareHelper.shareToQq((Activity) context, data.title, data.contentText, data.shareUrl, data.getImgPath(), data.shareType);
    }

    public static boolean shareToQzoneFromData(Context context, ShareData data) {
        return QqShareHelper.shareToQzone((Activity) context, data.title, data.contentText, data.shareUrl, data.getImgPath(), data.shareType);
    }

    /**
     * Must be called from the host activity's onActivityResult so the SDK can deliver the outcome
     * to the shared listener.
     */
    public static final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }
}
