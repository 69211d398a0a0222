package unnamed;

import android.content.Context;

/** Sharing to WeChat under the names the share dialogs use; WeChatShareHelper does the work. */
public class WeChatShare {

    public static void shareToWeChatFriend(Context context, ShareData data) {
        WeChatShareHelper.shareToSession(context, data);
    }

    public static void shareToFriends(Context context, ShareData data) {
        WeChatShareHelper.shareToSession(context, data);
    }

    public static void shareToWeChatCircle(Context context, ShareData data) {
        WeChatShareHelper.shareToTimeline(context, data);
    }

    public static void shareToMoments(Context context, ShareData data) {
        WeChatShareHelper.shareToTimeline(context, data);
    }
}
