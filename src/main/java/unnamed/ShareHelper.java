/*
 * Starts shares to other apps. Each shareToX method calls shareToPlatform with an app code, and
 * some first check that the target package is installed, showing a toast if it is not.
 * shareToPlatform drops calls made within three seconds of the last accepted one and stops with a
 * toast when there is no network. For video shares it then tags shareUrl with a to= value for the
 * app, and it runs a ShareToAppTask on a new thread. Other helpers classify share data by type,
 * shareType and eventId, copy the link, report shares, and show or hide share buttons by package.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * 分享管理帮助类
 */
public class ShareHelper {

    /**
     * Read once when the class loads; it gates the debug logging below.
     */
    static final Boolean DEBUG_MODE = AppContext.isDebug();
    static final String TAG = ShareHelper.class.getSimpleName();

    /**
     * Time in milliseconds of the last share that passed the throttle in shareToPlatform. It is
     * shared by all callers and is separate from the one in ShareNewsUtil.
     */
    private static long lastShareTime = 0;

    /**
     * 分享到哪个app
     */
    public static void shareToPlatform(Context context, ShareData2 shareData, int shareApp) {
        // A null context or shareData returns before the throttle, so it does not start the
        // three-second window.
        if (shareData == null || context == null) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Math.abs also rejects calls made after the clock moved back by less than three seconds.
        // For example, a call at 10000 after one at 8500 gives 1500 and is dropped silently.
        if (Math.abs(currentTime - lastShareTime) < 3000) {
            return;
        }
        // Set before the network check, so a call that fails for lack of network still blocks
        // further calls for three seconds.
        lastShareTime = currentTime;
        // 环境没有网络的提示
        if (!NetworkUtils3.isNetworkAvailable(context)) {
            // A failure to show the toast is only logged, and the share still stops.
            try {
                Toast.makeText(context, context.getResources().getString(StringResources.newssdk_webview_share_network_error),
                        Toast.LENGTH_SHORT).show();
            } catch (Throwable e) {
                SdkLogger.printStack(TAG);
            }
            return;
        }
        if (DEBUG_MODE) {
            SdkLogger.debug(TAG, "share data: " + shareData.toJson());
        }
        if (isVideoShare(shareData)) {
            // shareUrl is changed in place on the caller's object, so stripping any earlier to=
            // tag first keeps repeated shares of the same data from stacking tags.
            shareData.shareUrl = stripChannelTag(shareData.shareUrl);
            if (!shareData.shareUrl.contains("?")) {
                shareData.shareUrl += "?";
            } else {
                shareData.shareUrl += "&";
            }
            // Code 6 and any code outside 0 to 8, such as 10 from shareToOther, give to=other.
            switch (shareApp) {
                case 0:
                    shareData.shareUrl += "to=wxpyq";
                    break;
                case 1:
                    shareData.shareUrl += "to=wxhy";
                    break;
                case 2:
                    shareData.shareUrl += "to=qqhy";
                    break;
                case 3:
                    shareData.shareUrl += "to=qqkj";
                    break;
                case 4:
                    shareData.shareUrl += "to=weibo";
                    break;
                case 5:
                    shareData.shareUrl += "to=duanxin";
                    break;
                case 6:
                    shareData.shareUrl += "to=other";
                    break;
                case 7:
                    shareData.shareUrl += "to=lianxin";
                    break;
                case 8:
                    shareData.shareUrl += "to=wifimaster";
                    break;
                default:
                    shareData.shareUrl += "to=other";
                    break;
            }
        }

        // 准备分享数据
        ShareToAppTask task = new ShareToAppTask(context, shareData, shareApp);
        // The fetch and the share run in ShareToAppTask on a new thread, so this method returns
        // before the share is done.
        new Thread(task).start();
    }

    /**
     * Removes a trailing channel tag left by an earlier shareToPlatform call.
     */
    private static String stripChannelTag(String url) {
        // Strips only a to= tag at the very end that carries one of the values appended above. For
        // example, "a?x=1&to=qqhy" becomes "a?x=1", while "a?to=qqhy&x=1" is left unchanged.
        return url.replaceFirst("[?&]to=(wxpyq|wxhy|qqhy|qqkj|weibo|duanxin|other|lianxin|wifimaster)$", "");
    }

    /**
     * Game links get a fixed invitation suffix after the title; other links return the title
     * unchanged.
     */
    static String getShareTitle(ShareData2 shareData) {
        if (UrlUtils.isGameUrl(shareData.shareUrl)) {
            return shareData.title + "，忍不住分享给你，快来一起玩耍~";
        }
        return shareData.title;
    }

    /**
     * For game links this gives the same text as getShareTitle; otherwise the title is wrapped in
     * a sentence inviting the reader to read along.
     */
    static String getShareContent(ShareData2 shareData) {
        if (UrlUtils.isGameUrl(shareData.shareUrl)) {
            return shareData.title + "，忍不住分享给你，快来一起玩耍~";
        }
        return "我正在看《" + shareData.title + "》，分享给你一起来看吧！";
    }

    /**
     * 分享到微信朋友圈
     */
    public static boolean shareToWeixin(Context context, ShareData2 shareData) {
        if (isWeixinInstalled(context)) {
            // A non-zero shareType goes straight to code 0. With 0, ShareBitmapBuilder first makes
            // an image, and ShareBitmapCallback then shares either an image copy or the original.
            if (shareData.shareType != 0) {
                shareToPlatform(context, shareData, 0);
            } else {
                ShareBitmapBuilder.getInstance().share(context, shareData, new ShareBitmapCallback(shareData, context));
            }
            // True means the share was started, not that it finished or got past the throttle.
            return true;
        } else {
            Toast.makeText(context, "尚未安装微信，请先安装微信", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * 分享到微信好友
     */
    public static boolean shareToWeixinFriend(Context context, ShareData2 shareData) {
        if (isWeixinInstalled(context)) {
            shareToPlatform(context, shareData, 1);
            return true;
        } else {
            Toast.makeText(context, "尚未安装微信，请先安装微信", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * 分享到QQ好友
     */
    public static boolean shareToQq(Context context, ShareData2 shareData) {
        // There is no install check here, so this and the Qzone and Weibo methods always return
        // true.
        shareToPlatform(context, shareData, 2);
        return true;
    }

    /**
     * 分享到QQ空间
     */
    public static boolean shareToQzone(Context context, ShareData2 shareData) {
        shareToPlatform(context, shareData, 3);
        return true;
    }

    /**
     * 分享到微博
     */
    public static boolean shareToWeibo(Context context, ShareData2 shareData) {
        shareToPlatform(context, shareData, 4);
        return true;
    }

    /**
     * 分享到WhatsApp
     */
    public static boolean shareToWhatsapp(Context context, ShareData2 shareData) {
        if (isWhatsappInstalled(context)) {
            // WhatsApp uses code 6, which tags video links with to=other.
            shareToPlatform(context, shareData, 6);
            return true;
        } else {
            Toast.makeText(context, "尚未安装WhatsApp，请先安装WhatsApp", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * 分享到Lianxin
     */
    public static boolean shareToLianxin(Context context, ShareData2 shareData) {
        if (isLianxinInstalled(context)) {
            shareToPlatform(context, shareData, 7);
            return true;
        } else {
            Toast.makeText(context, "尚未安装连信，请先安装连信", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    public static boolean shareToWifiMaster(Context context, ShareData2 shareData) {
        if (isWifiMasterInstalled(context)) {
            shareToPlatform(context, shareData, 8);
            return true;
        } else {
            Toast.makeText(context, "尚未安装Wifi万能钥匙，请先安装Wifi万能钥匙", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * 分享到短信
     */
    public static void shareToSms(Context context, ShareData2 shareData) {
        shareToPlatform(context, shareData, 5);
    }

    /**
     * 分享到通讯应用
     */
    public static void shareToMessageApp(Context context, String shareTo, ShareData2 shareData) {
        if (DEBUG_MODE) {
            SdkLogger.debug(TAG, "sendToMessage" + shareTo);
        }
        try {
            // The send intent built from shareData is wrapped for the given shareTo and then
            // started. An Exception is ignored silently, and other Throwables are only logged in
            // debug mode.
            Intent intent = ShareIntents.buildSmsIntent(context, ShareIntents.buildSendIntent(shareData), shareTo, shareData);
            context.startActivity(intent);
        } catch (Exception ex) {
        } catch (Throwable e) {
            if (DEBUG_MODE) {
                SdkLogger.printStack(TAG);
            }
        }
    }

    /**
     * 其他
     */
    public static void shareToOther(Context context, ShareData2 shareData) {
        // Code 10 matches no case in shareToPlatform, so video links get to=other.
        shareToPlatform(context, shareData, 10);
    }

    public static void shareViaSmsIntent(Context oContext, String text, ShareData2 shareData) {
        // Puts the same text into both the standard text extra and sms_body, then starts the
        // prepared intent; without a shareIntent nothing happens.
        if (shareData != null && shareData.shareIntent != null) {
            shareData.shareIntent.putExtra("android.intent.extra.TEXT", text);
            shareData.shareIntent.putExtra("sms_body", text);
            oContext.startActivity(shareData.shareIntent);
        }
    }

    /**
     * Video shares are those whose type is exactly "v_sj"; null data or an empty type gives false,
     * as in the similar type checks below.
     */
    public static boolean isVideoShare(ShareData2 mShareData) {
        if (mShareData != null && !TextUtils.isEmpty(mShareData.type))
            return mShareData.type.equals("v_sj");
        else
            return false;
    }

    static boolean isJoke(ShareData2 mShareData) {
        if (mShareData != null && !TextUtils.isEmpty(mShareData.type))
            return mShareData.type.equals("joke");
        else
            return false;
    }

    static boolean isBeauty(ShareData2 mShareData) {
        if (mShareData != null && !TextUtils.isEmpty(mShareData.type))
            return mShareData.type.equals("beauty");
        else
            return false;
    }

    static boolean isFunPic(ShareData2 mShareData) {
        if (mShareData != null && !TextUtils.isEmpty(mShareData.type))
            return mShareData.type.equals("funpic");
        else
            return false;
    }

    /**
     * True for any non-empty type, whatever its value.
     */
    static boolean hasType(ShareData2 mShareData) {
        if (mShareData != null && !TextUtils.isEmpty(mShareData.type))
            return true;
        else
            return false;
    }

    public static boolean isScreenshotShare(ShareData2 mShareData) {
        // Either shareType 4 or that exact eventId counts. mShareData is dereferenced, so it must
        // not be null.
        return mShareData.shareType == 4 || "detail_xuanzhongwenzi_jieping".equals(mShareData.eventId);
    }

    public static boolean hasImageShare(ShareData2 mShareData) {
        // Needs both a local image path and shareType 16 or 1; 16 is what ShareBitmapCallback sets
        // after building an image.
        return mShareData.localImagePath != null && (mShareData.shareType == 16 || mShareData.shareType == 1);
    }

    static boolean isTopic(ShareData2 mShareData) {
        if (mShareData != null && !TextUtils.isEmpty(mShareData.type))
            return mShareData.type.equals("topic");
        else
            return false;
    }

    static boolean isMediaHome(ShareData2 mShareData) {
        if (mShareData != null && !TextUtils.isEmpty(mShareData.type))
            return mShareData.type.equals("mediahome");
        else
            return false;
    }

    public static boolean isWeixinInstalled(Context context) {
        return PackageUtil.isInstalled(context, "com.tencent.mm");
    }

    public static boolean isWhatsappInstalled(Context context) {
        return PackageUtil.isInstalled(context, "com.whatsapp");
    }

    public static boolean isLianxinInstalled(Context context) {
        return PackageUtil.isInstalled(context, "com.zenmen.palmchat");
    }

    public static boolean isWifiMasterInstalled(Context context) {
        return PackageUtil.isInstalled(context, "com.snda.wifilocating");
    }

    public static void copyLink(Context oContext, ShareData2 mData) {
        if (DEBUG_MODE) {
            SdkLogger.debug(TAG, "copyLink" + mData.toJson());
        }
        try {
            ClipboardManager cmb = (ClipboardManager) oContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard gets url, not shareUrl, so the to= tags that shareToPlatform adds
            // never reach it.
            ClipData clip = ClipData.newPlainText(null, mData.url);
            cmb.setPrimaryClip(clip);
            if (!AppContext.isLlqMode()) {
                Toast.makeText(oContext, "复制成功", Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
            // ignore
        }
    }


    public static void reportShare(int share_channel, ShareData2 mData) {
        // Forwards the channel code and the result of getShareType to the app's event receiver
        // through onScrolled; nothing happens when no receiver is set.
        NewsViewCallback2 callback = AppContext.getAppEventReceiver();
        if (callback != null) {
            callback.onScrolled(share_channel, getShareType(mData));
        }
    }

    public static int getShareType(ShareData2 mData) {
        int type = 0;
        // An empty type gives 0. Otherwise screenshot wins over image: type "v_sj" with shareType
        // 16 and a local path gives 1, shareType 4 gives 4, and shareType 16 without a path gives
        // 8.
        if (mData != null && !TextUtils.isEmpty(mData.type)) {
            if (isScreenshotShare(mData)) {
                type = 4;
            } else if (hasImageShare(mData)) {
                type = 1;
            } else {
                type = 8;
            }
        }
        return type;
    }

    protected static boolean updateVisibility(View view, String pkg) {
        // A null view or an empty package leaves the view unchanged and returns true.
        if (view != null && !TextUtils.isEmpty(pkg)) {
            boolean isInstalled = PackageUtil.isInstalled(view.getContext(), pkg);
            boolean isFreeze = false;
            // Frozen packages are looked up only when BrightnessUtils.isYulongDevice() is true;
            // elsewhere an installed package is always shown.
            if (BrightnessUtils.isYulongDevice()) {
                isFreeze = isFrozen(pkg, view.getContext());
            }

            if (isInstalled && !isFreeze) {
                view.setVisibility(View.VISIBLE);
                return true;
            } else {
                view.setVisibility(View.GONE);
                return false;
            }
        }
        return true;
    }

    /**
     * Asks a launcher content provider for its list of frozen packages and matches the name
     * ignoring case. Any error, a null bundle or an empty list gives false.
     */
    public static boolean isFrozen(String PackageName, Context context) {
        if (!BrightnessUtils.isYulongDevice())
            return false;

        try {
            Uri uri = Uri.parse("content://com.yulong.android.launcher3.InterfaceProvider");
            Bundle bundle = context.getContentResolver().call(uri, "getFreezerList", null, null);
            if (bundle != null) {
                ArrayList<String> list = bundle.getStringArrayList("freezerList");
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (PackageName.equalsIgnoreCase(list.get(i))) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

}
