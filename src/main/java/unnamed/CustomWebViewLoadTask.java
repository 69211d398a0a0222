/*
 * When run, checks whether the held web view's location is ready and, if it is not, sends a
 * location timeout for that view.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.tab.CustomWebView;

public class CustomWebViewLoadTask implements Runnable {
    final CustomWebView webView;

    public CustomWebViewLoadTask(CustomWebView customWebView) {
        this.webView = customWebView;
    }

    @Override
    public void run() {
        if (!CustomWebView.isLocationReady(this.webView)) {
            WebLocationHook.sendLocationTimeout(this.webView);
        }
    }
}
