/*
 * Delivers a location fix to the page by calling the success callback that WebLocationHook's
 * injected script stored on window.
 */
package unnamed;

import com.qihoo.webkit.WebView;

import java.util.Locale;

final class LocationSuccessRunnable implements Runnable {
    final WebView view;
    final LocationResult location;

    LocationSuccessRunnable(WebView view, LocationResult location) {
        this.view = view;
        this.location = location;
    }

    public void run() {
        try {
            // Locale.US keeps the decimal separator a dot, so the numbers stay valid JavaScript in
            // any device locale. Exceptions are logged, not thrown.
            this.view.loadUrl(String.format(Locale.US, "javascript:hackLocationSuccess({coords:{latitude:%f,longitude:%f,accuracy:%f}})", new Object[]{Double.valueOf(this.location.getLocation().getLatitude()), Double.valueOf(this.location.getLocation().getLongitude()), Float.valueOf(this.location.getLocation().getAccuracy())}));
        } catch (Exception e) {
            AppLogger.warnWithCrashSave("IWebview", "location", e);
        }
    }
}
