/*
 * Front end that runs each reverse-geocode request on a new thread and reports the result to one
 * listener. The one-argument constructor uses a Handler on the main looper, so callbacks arrive on
 * the main thread by default. Passing a null Handler makes GeocodeTask call the listener on the
 * worker thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norbelix.mobile.lbs.geocoder.QHAddress;
import com.norbelix.mobile.lbs.geocoder.RegeocodeResult;

//逆地理编码，经纬度到地址
public class ReverseGeocodeClient {

    /**
     * Read when each task finishes rather than when it starts, so the listener set at that moment
     * is the one called.
     */
    ReverseGeocodeListener listener;

    final Handler handler;
    final ReverseGeocoder geocoder;

    public ReverseGeocodeClient(Context context) {
        this(context, new Handler(Looper.getMainLooper()));
    }

    public ReverseGeocodeClient(Context context, Handler handler) {
        this.geocoder = new ReverseGeocoder(context);
        this.handler = handler;
    }

    public void setListener(ReverseGeocodeListener listener) {
        this.listener = listener;
    }

    /**
     * Null when result.code is not 0. Empty string when result.getAddress() gives no address.
     */
    String extractAddress(RegeocodeResult result) {
        if (result.code != 0)
            return null;
        QHAddress address = result.getAddress();
        return address != null ? address.getFormatedAddress() : "";
    }

    public void reverseGeocodeAsync(GeoCoordinate coordinate) {
        // Each call gets its own thread. reverseGeocode is synchronized, so concurrent calls reach
        // the provider one at a time.
        Thread thread = new Thread(new GeocodeTask(this,coordinate));
        thread.start();
    }

    @SuppressLint("DefaultLocale")
    public static void setScheme(String scheme) {
        try {
            // Compared without regard to case but stored as given; null or any other scheme is
            // ignored.
            if (scheme != null && ("http".equals(scheme.toLowerCase()) || "https".equals(scheme.toLowerCase()))) {
                HttpReverseGeocodeProvider.scheme = scheme;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
