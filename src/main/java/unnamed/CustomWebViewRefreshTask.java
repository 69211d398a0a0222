/*
 * Runnable that refreshes the held web view each time it runs, so a refresh can be handed to
 * anything that runs tasks.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.tab.CustomWebView;

public class CustomWebViewRefreshTask implements Runnable {
    final CustomWebView webView;

    public CustomWebViewRefreshTask(CustomWebView customWebView) {
        this.webView = customWebView;
    }

    @Override
    public void run() {
        this.webView.refresh();
    }
}
