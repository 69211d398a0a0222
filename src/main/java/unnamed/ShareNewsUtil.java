/*
 * Starts a link share for a named target. shareNews drops calls made within three seconds of the
 * last accepted one, shows a toast when there is no network, and otherwise runs a ShareLinkTask on
 * a new thread. trimTitle cuts a title at its first "|".
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ShareNewsUtil {

    private static final Boolean DEBUG_MODE = AppContext.isDebug();

    /**
     * Separate from the throttle in ShareHelper, so a shareNews call and a shareToPlatform call do
     * not block each other.
     */
    private static long lastShareTime = 0;

    public static String trimTitle(String title) {
        try {
            if (!TextUtils.isEmpty(title) && title.contains("|")) {
                // For example, "Headline | Site" becomes "Headline " with its trailing space kept;
                // a title without "|" is returned unchanged.
                title = title.substring(0, title.indexOf("|"));
            }
        } catch (Throwable e) {
        }
        return title;
    }

    public static void shareNews(Context context, ShareData2 shareData, String shareTo) {
        if (DEBUG_MODE) {
            // Logging runs before the throttle, so calls that get dropped are still logged in
            // debug mode.
            SdkLogger.debug("ShareNewsUtil", "share data : " + shareData.toJson());
        }
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastShareTime) < 3000) {
            return;
        }
        // Updated before the network check, so a call that finds no network still blocks the next
        // three seconds.
        lastShareTime = currentTime;
        // 环境没有网络的提示
        if (!NetworkUtils3.isNetworkAvailable(context)) {
            try {
                Toast.makeText(context, context.getResources().getString(StringResources.newssdk_webview_share_network_error),
                        Toast.LENGTH_SHORT).show();
            } catch (Throwable e) {
            }
            return;
        }
        ShareLinkTask task = new ShareLinkTask(context, shareData, shareTo);
        new Thread(task).start();
    }
}
