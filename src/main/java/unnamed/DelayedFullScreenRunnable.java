/*
 * Task posted after a video goes full screen; it asks RootChecker to enter full screen on the web
 * view's context, which must be an Activity.
 */
package unnamed;

import android.app.Activity;

class DelayedFullScreenRunnable implements Runnable {
    final NewsWebChromeClient chromeClient;

    DelayedFullScreenRunnable(NewsWebChromeClient newsWebChromeClient) {
        this.chromeClient = newsWebChromeClient;
    }

    public void run() {
        RootChecker.enterFullScreen((Activity) this.chromeClient.webView.getContext());
    }
}
