/*
 * Reports to the page that the position is unavailable, sending code 1 in the same error object
 * shape; exceptions from loadUrl are logged.
 */
package unnamed;

import com.qihoo.webkit.WebView;

final class LocationUnavailableRunnable implements Runnable {
    final WebView view;

    LocationUnavailableRunnable(WebView view) {
        this.view = view;
    }

    public void run() {
        try {
            this.view.loadUrl("javascript:hackLocationFailed({TIMEOUT:0,POSITION_UNAVAILABLE:1,PERMISSION_DENIED:2,UNKNOWN_ERROR:3,code:1});");
        } catch (Exception e) {
            AppLogger.warnWithCrashSave("IWebview", "location", e);
        }
    }
}
