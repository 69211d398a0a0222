/*
 * Reports a geolocation failure to the page through the stored failure callback, passing an error
 * object whose code 0 matches its TIMEOUT constant.
 */
package unnamed;

import com.qihoo.webkit.WebView;

final class LocationTimeoutRunnable2 implements Runnable {
    final WebView view;

    LocationTimeoutRunnable2(WebView view) {
        this.view = view;
    }

    public void run() {
        try {
            this.view.loadUrl("javascript:hackLocationFailed({TIMEOUT:0,POSITION_UNAVAILABLE:1,PERMISSION_DENIED:2,UNKNOWN_ERROR:3,code:0});");
        } catch (Exception e) {
            AppLogger.warnWithCrashSave("IWebview", "location", e);
        }
    }
}
