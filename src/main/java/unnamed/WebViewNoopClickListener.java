/*
 * Click handler whose onClick does nothing; it only holds the web view it was created with.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.screenlock.page.ScreenLockWebView;

public class WebViewNoopClickListener implements View.OnClickListener {
    final ScreenLockWebView webView;

    public WebViewNoopClickListener(ScreenLockWebView m) {
        webView = m;
    }

    @Override
    public void onClick(View v) {

    }
}
