/*
 * On map pages, swaps getCurrentPosition and watchPosition for one function that saves the page's
 * success and failure callbacks on window. If a location is cached, that function also answers at
 * once. The three send methods later post runnables that call those saved callbacks with a fix, an
 * unavailable error or a timeout.
 */
package unnamed;

import com.qihoo.webkit.WebView;

import java.util.Locale;

public class WebLocationHook {
    // Replaces the page's geolocation functions so the browser can answer them itself
    public static void injectLocationHook(WebView webView, String url, boolean stopLocationAfterInject) {
        // Non-map URLs get no script, and location updates are left running.
        if (UrlHelper.isMapUrl(url)) {
            String hookJs;
            LocationResult locationResult = LocationSingleton.getInstance().getLocationHelper().getLastLocationResult();
            if (locationResult != null) {
                hookJs = "javascript:window.navigator.geolocation.getCurrentPosition=window.navigator.geolocation.watchPosition=function getPosition(success,failed,option){window.hackLocationSuccess=success;window.hackLocationFailed=failed;success({coords:{latitude:%f,longitude:%f,accuracy:%f}})}";
                Object[] objArr = new Object[3];
                objArr[0] = Double.valueOf(locationResult.getLocation().getLatitude());
                objArr[1] = Double.valueOf(locationResult.getLocation().getLongitude());
                objArr[2] = Float.valueOf(locationResult.getLocation().getAccuracy());
                // Locale.US keeps the decimals as dots, so the inserted coordinates stay valid
                // JavaScript.
                hookJs = String.format(Locale.US, hookJs, objArr);
            } else {
                hookJs = "javascript:window.navigator.geolocation.getCurrentPosition=window.navigator.geolocation.watchPosition=function getPosition(success,failed,option){window.hackLocationSuccess=success;window.hackLocationFailed=failed;}";
            }
            webView.evaluateJavascript(hookJs, null);
            // Updates stop only after a map page has received the script, even when no cached
            // location was available.
            if (stopLocationAfterInject) {
                LocationSingleton.getInstance().getLocationHelper().stopUpdates();
            }
        }
    }

    /**
     * Posting moves the loadUrl onto the WebView's thread, whichever thread calls this.
     */
    public static void sendLocation(WebView webView, LocationResult location) {
        webView.post(new LocationSuccessRunnable(webView, location));
    }

    public static void sendLocationUnavailable(WebView webView) {
        webView.post(new LocationUnavailableRunnable(webView));
    }

    public static void sendLocationTimeout(WebView webView) {
        webView.post(new LocationTimeoutRunnable2(webView));
    }
}
