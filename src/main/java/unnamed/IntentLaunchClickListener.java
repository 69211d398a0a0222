/*
 * Click handler that starts the stored intent from the stored context; the web view is used only
 * to show a toast when the launch is refused.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class IntentLaunchClickListener implements View.OnClickListener {
    final NewsWebView webView;
    final Context context;
    final Intent intent;

    public IntentLaunchClickListener(NewsWebView newsWebView, Context context, Intent intent) {
        this.webView = newsWebView;
        this.context = context;
        this.intent = intent;
    }

    public void onClick(View view) {
        try {
            this.context.startActivity(this.intent);
        } catch (Exception e) {
            // Only a SecurityException shows the refusal toast; any other failure, such as no
            // matching activity, is ignored silently.
            if (e instanceof SecurityException) {
                this.webView.showToastWindow(this.context.getResources().getString(StringResources.newssdk_webview_scheme_app_refuse));
            }
        }
    }
}
