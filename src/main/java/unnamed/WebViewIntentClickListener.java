/*
 * Click handler that starts the held intent from the held context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.qihoo360.newssdk.screenlock.page.ScreenLockWebView;

public class WebViewIntentClickListener implements View.OnClickListener {
    final ScreenLockWebView webView;
    final Intent intent;
    final Context context;

    public WebViewIntentClickListener(ScreenLockWebView m, Context c, Intent i) {
        webView = m;
        context = c;
        intent = i;
    }

    @Override
    public void onClick(View v) {
        // Any launch failure is swallowed. Only a SecurityException shows a short refusal toast;
        // others, such as no matching activity, pass silently.
        try {
            context.startActivity(intent);
        } catch (Exception t) {
            // 没有权限打开时给出提示
            if (t instanceof SecurityException) {
                Toast.makeText(context, context.getResources().getString(StringResources.newssdk_webview_scheme_app_refuse), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
