/*
 * Turns share requests into a Bundle of KEY_SHARE_* entries and dispatches it by target. Each
 * share method copies the optional caller bundle into a fresh one, writes the title, image, URL
 * and description keys, stamps a KEY_SHARE_TO target and hands off to shareWithTarget. That method
 * reads the bundle into a ShareParams through fromBundle and maps the target to a channel code. An
 * unknown or missing target opens ShareActivity, while a known one is posted as a ShareTask, which
 * later runs ShareSendTask on an activity's UI thread. The static success and failure hooks only
 * log and forward to ShareBroadcaster.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class ShareDelegate implements NewsNavigator {

    @Override
    public void shareLinkWithText(Context context, String url, String logmsg, String title, Bundle bundle) {
        AppLogger.verbose("ShareDelegate", "#doShareToTimeline : ");

        // Keys written below come after putAll, so they overwrite any same-named entries the
        // caller passed in; the caller's own bundle is not modified.
        Bundle b = new Bundle();
        if (bundle != null) {
            b.putAll(bundle);
        }

        b.putString("KEY_SHARE_TITLE", title);

        // The title doubles as the description here, and logmsg is what ends up as the big image
        // URL.
        b.putString("KEY_SHARE_DESCRIPTION", title);

        b.putString("KEY_SHARE_BIGIMAGEURL", logmsg);

        b.putString("KEY_SHARE_URL", url);

        b.putString("KEY_SHARE_TO", "SHARE_TO_WEIXINPENGYOUQUAN");

        shareWithTarget(context, b);
    }

    @Override
    public void shareWebPage(Context context, String url, String logmsg, String title, String appId, Bundle bundle) {
        AppLogger.verbose("ShareDelegate", "#doShareToWechat : ");

        Bundle b = new Bundle();
        if (bundle != null) {
            b.putAll(bundle);
        }

        b.putString("KEY_SHARE_TITLE", title);

        b.putString("KEY_SHARE_BIGIMAGEURL", logmsg);

        b.putString("KEY_SHARE_URL", url);

        // The appId argument is stored as the description, and fromBundle later reads it back as
        // ShareParams.description.
        b.putString("KEY_SHARE_DESCRIPTION", appId);

        b.putString("KEY_SHARE_TO", "SHARE_TO_WEIXINPENGYOU");

        shareWithTarget(context, b);
    }

    @Override
    public void shareWebPageToFeed(Context context, String url, String logmsg, String title, String appId, Bundle bundle) {
        AppLogger.verbose("ShareDelegate", "#doShareToQQ : ");

        Bundle b = new Bundle();
        if (bundle != null) {
            b.putAll(bundle);
        }

        b.putString("KEY_SHARE_TITLE", title);

        b.putString("KEY_SHARE_BIGIMAGEURL", logmsg);

        b.putString("KEY_SHARE_URL", url);

        b.putString("KEY_SHARE_DESCRIPTION", appId);

        b.putString("KEY_SHARE_TO", "SHARE_TO_QQ");

        shareWithTarget(context, b);
    }

    @Override
    public void shareWebPageToGroup(Context context, String url, String logmsg, String title, String appId, Bundle bundle) {
        AppLogger.verbose("ShareDelegate", "#doShareToQZone : ");

        Bundle b = new Bundle();
        if (bundle != null) {
            b.putAll(bundle);
        }

        b.putString("KEY_SHARE_TITLE", title);

        b.putString("KEY_SHARE_BIGIMAGEURL", logmsg);

        b.putString("KEY_SHARE_URL", url);

        b.putString("KEY_SHARE_DESCRIPTION", appId);

        b.putString("KEY_SHARE_TO", "SHARE_TO_QQZONE");

        shareWithTarget(context, b);
    }

    @Override
    public void shareImageWithText(Context context, String url, String title, Bundle bundle) {
        AppLogger.verbose("ShareDelegate", "#doShareToWeibo : ");

        Bundle b = new Bundle();

        if (bundle != null) {
            b.putAll(bundle);
        }

        // No title or URL key is set here, so those come only from the caller bundle; when absent,
        // fromBundle falls back to empty strings.
        b.putString("KEY_SHARE_BIGIMAGEURL", url);

        b.putString("KEY_SHARE_DESCRIPTION", title);

        b.putString("KEY_SHARE_TO", "SHARE_TO_XINLANGWEIBO");

        shareWithTarget(context, b);
    }

    @Override
    public void shareImageToFeed(Context context, String url, String appId, Bundle bundle) {
        AppLogger.verbose("ShareDelegate", "#doShareToWhatsapp : ");

        Bundle b = new Bundle();
        if (bundle != null) {
            b.putAll(bundle);
        }

        // For this target, shareWithTarget later appends the image URL to the description.
        b.putString("KEY_SHARE_BIGIMAGEURL", url);
        b.putString("KEY_SHARE_DESCRIPTION", appId);
        b.putString("KEY_SHARE_TO", "SHARE_TO_WHATSAPP");

        shareWithTarget(context, b);
    }

    @Override
    public void shareWebPageToFriend(Context context, String url, String logmsg, String title, String appId, Bundle bundle) {
        AppLogger.verbose("ShareDelegate", "#doShareToWechat : ");

        Bundle b = new Bundle();
        if (bundle != null) {
            b.putAll(bundle);
        }

        b.putString("KEY_SHARE_TITLE", title);

        b.putString("KEY_SHARE_BIGIMAGEURL", logmsg);

        b.putString("KEY_SHARE_URL", url);

        b.putString("KEY_SHARE_DESCRIPTION", appId);

        b.putString("KEY_SHARE_TO", "SHARE_TO_LIANXIN");

        shareWithTarget(context, b);
    }

    @Override
    public void shareWebPageToSpace(Context context, String url, String logmsg, String title, String appId, Bundle bundle) {
        AppLogger.verbose("ShareDelegate", "#doShareToWechat : ");

        Bundle b = new Bundle();
        if (bundle != null) {
            b.putAll(bundle);
        }

        b.putString("KEY_SHARE_TITLE", title);

        b.putString("KEY_SHARE_BIGIMAGEURL", logmsg);

        b.putString("KEY_SHARE_URL", url);

        b.putString("KEY_SHARE_DESCRIPTION", appId);

        b.putString("KEY_SHARE_TO", "SHARE_TO_WIFIMASTER");

        shareWithTarget(context, b);
    }

    @Override
    public void init(Context context, Bundle bundle) {
        // The bundle is passed through unchanged. Without a KEY_SHARE_TO entry it resolves to
        // channel code 1 and opens the share dialog, and a null bundle does nothing.
        AppLogger.verbose("ShareDelegate", "#doShare : ");
        shareWithTarget(context, bundle);
    }

    /**
     * The bundle must be non-null. Each string falls back to an empty string when its key is
     * absent or holds null, and shareType falls back to 0. imageUrl is copied from bigImageUrl
     * only when that is non-empty; otherwise it keeps whatever ShareParams starts with.
     */
    public static ShareParams fromBundle(Bundle bundle) {
        ShareParams params = new ShareParams();
        params.title = bundle.getString("KEY_SHARE_TITLE", "");
        params.url = bundle.getString("KEY_SHARE_URL", "");
        params.description = bundle.getString("KEY_SHARE_DESCRIPTION", "");
        params.bigImageUrl = bundle.getString("KEY_SHARE_BIGIMAGEURL", "");
        params.shareTo = bundle.getString("KEY_SHARE_TO", "");
        params.from = bundle.getString("KEY_SHARE_FROM", "");
        params.shareType = bundle.getInt("KEY_SHARE_SHARE_TYPE", 0);

        if (!TextUtils.isEmpty(params.bigImageUrl)) {
            params.imageUrl = params.bigImageUrl;
        }
        params.originalUrl = bundle.getString("KEY_ORIGINAL_URL", "");
        return params;
    }

    private void shareWithTarget(Context context, Bundle bundle) {
        AppLogger.verbose("ShareDelegate", "#share : ");

        if (bundle != null) {
            final ShareParams shareParams = fromBundle(bundle);

            // Any target not matched below, including the empty string fromBundle returns for a
            // missing key, ends in code 1, the dialog path.
            if ("SHARE_TO_QQ".equals(shareParams.shareTo)) {
                shareParams.channelCode = 4;
            } else if ("SHARE_TO_QQZONE".equals(shareParams.shareTo)) {
                shareParams.channelCode = 5;
            } else if ("SHARE_TO_WEIXINPENGYOU".equals(shareParams.shareTo)) {
                shareParams.channelCode = 2;
            } else if ("SHARE_TO_WEIXINPENGYOUQUAN".equals(shareParams.shareTo)) {
                shareParams.channelCode = 3;
            } else if ("SHARE_TO_XINLANGWEIBO".equals(shareParams.shareTo)) {
                shareParams.channelCode = 6;
            } else if ("SHARE_TO_WHATSAPP".equals(shareParams.shareTo)) {
                shareParams.channelCode = 7;

                // Example: description "Hi" with image URL "pic" becomes "Hi pic"; with no image
                // URL the description stays as it is.
                if (!TextUtils.isEmpty(shareParams.imageUrl)) {
                    shareParams.description = shareParams.description + " " + shareParams.imageUrl;
                }
            } else if ("SHARE_TO_LIANXIN".equals(shareParams.shareTo)) {
                shareParams.channelCode = 8;
            } else if ("SHARE_TO_WIFIMASTER".equals(shareParams.shareTo)) {
                shareParams.channelCode = 9;
            } else {
                shareParams.channelCode = 1;
            }

            // The dialog path hands ShareActivity the original bundle rather than the parsed
            // params, so the channel code and the WhatsApp description change are not carried
            // there.
            if (shareParams.channelCode == 1) {
                AppLogger.verbose("ShareDelegate", "#doShare : DIALOG");
                ShareActivity.launch(bundle);
            } else {
                AppLogger.verbose("ShareDelegate", "#doShare : call2Share");
                // Direct channels are posted to the pool with a 260 ms delay; ShareTask then
                // locates an Activity and runs the actual share on its UI thread.
                ThreadPoolManager.getInstance().postDelayed(new ShareTask(this, context, shareParams), 260L);
            }
        }
    }

    public static void onShareSuccess() {
        AppLogger.verbose("ShareDelegate", "#onSuccess : ");
        ShareBroadcaster.sendShareSuccess();
    }

    public static void onShareFail(int reason) {
        AppLogger.verbose("ShareDelegate", "#onFail : ");
        ShareBroadcaster.sendShareFail(reason);
    }

}
