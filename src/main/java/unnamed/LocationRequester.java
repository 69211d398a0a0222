/*
 * Sends location requests. The main request returns an encrypted location decoded by
 * LocationCallback2, and the fallback returns the raw reply through RawLocationCallback. The first
 * main request also checks, once per process, whether a flag file in external storage turns on the
 * debug sample locations.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class LocationRequester {

    private static String TAG = "LocationRequestManager";

    /**
     * Set after the first check, so the file is looked up only once and later changes to it are
     * not seen.
     */
    private static boolean proxyChecked = false;
    /**
     * Read by LocationCallback2, which uses it only when the SDK is in debug mode.
     */
    static boolean proxyEnabled = false;
    // Fixed locations returned instead of the real one in debug builds when the proxy flag file exists
    static final String[] sampleLocations = {
            "{\"x\":39.98279953,\"y\":116.4911499,\"city\":\"北京\",\"citycode\":\"local_BeiJing\",\"enid\":\"13-1mihap-38-2x9qj-8z5b6-bG9jYWxfQmVpSmluZw==-a328\"}",
            "{\"x\":60.98279953,\"y\":116.4911499,\"city\":\"上海\",\"citycode\":\"local_ShangHai\",\"enid\":\"45-1mihap-38-2x9qj-8z5b6-bG9jYWxfQmVpSmluZw==-a328\"}",
            "{\"x\":90.98279953,\"y\":116.4911499,\"city\":\"厦门\",\"citycode\":\"local_XiaMen\",\"enid\":\"59-1mihap-38-2x9qj-8z5b6-bG9jYWxfQmVpSmluZw==-a328\"}",
            "{\"x\":120.98279953,\"y\":116.4911499,\"city\":\"香港\",\"citycode\":\"local_XiangGang\",\"enid\":\"90-1mihap-38-2x9qj-8z5b6-bG9jYWxfQmVpSmluZw==-a328\"}",
    };

    public static void requestLocation(Context context, LocationListener callback) {
        if (!proxyChecked) {
            File testFile = new File(Environment.getExternalStorageDirectory(), "360Browser/IS_LOCATION_PROXY");
            proxyEnabled = testFile.exists();
            Logger.forTag(ErrorTypes.LOCATION).debug(TAG, "#requestLocation : checkProxy = " + proxyEnabled + "(" + testFile.getAbsolutePath() + ")", new Throwable[0]);
            proxyChecked = true;
        }
        // Nothing is sent when the factory returns null.
        BaseRequest3 request = RequestFactory.createJsonFeedRequest();
        if (request != null) {
            WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(), new LocationCallback2(callback, request));
        }
    }

    public static void requestLocationFallback(Context context, LocationListener callback) {
        // The fallback path does not consult the proxy flag.
        BaseRequest3 request = RequestFactory.createCityFeedRequest();
        if (request != null) {
            WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(), new RawLocationCallback(callback, request));
        }
    }
}
