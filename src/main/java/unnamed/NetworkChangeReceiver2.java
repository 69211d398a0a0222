/*
 * Broadcast receiver that, on each connectivity change broadcast, reads the web view's current
 * network type and passes it to triggerNetworkChange.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class NetworkChangeReceiver2 extends BroadcastReceiver {
    final NewsWebView webView;

    private NetworkChangeReceiver2(NewsWebView newsWebView) {
        this.webView = newsWebView;
    }

    public NetworkChangeReceiver2(NewsWebView newsWebView, WebViewDownloadListener3 anonymousClass1) {
        this(newsWebView);
    }

    public void onReceive(Context context, Intent intent) {
        try {
            // Null intents and other actions are ignored; exceptions are printed rather than
            // thrown out of onReceive.
            if (intent != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                this.webView.triggerNetworkChange(this.webView.getNetType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
