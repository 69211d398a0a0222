/*
 * Checks that a coordinate is in range, then either reuses the cached result or asks the HTTP
 * provider. The cached result is reused when the new request matches the last one. Each fresh
 * result is cached as a copy. Calls are synchronized, so one thread at a time uses the one-entry
 * cache and the provider.
 */
package unnamed;

import android.content.Context;

import com.norbelix.mobile.lbs.geocoder.RegeocodeResult;

import java.util.Locale;

//逆地理编码  经纬度到地址
public final class ReverseGeocoder {
    private ReverseGeocodeProvider provider;
    private GeocodeConfig config;
    /**
     * One-entry cache: the last request sent to the provider and a copy of its result, whatever
     * its code.
     */
    private GeoCoordinate lastRequest;
    private RegeocodeResult lastResult;

    public ReverseGeocoder(Context context, Locale locale) {
        if (locale == null) {
            throw new NullPointerException("locale == null");
        } else {
            // The shared RequestSigner is initialised before any request, so signed URLs can be
            // built.
            RequestSigner.instance.init(context, null, null, null);
            provider = new HttpReverseGeocodeProvider();
            config = new GeocodeConfig();
            config.locale = locale;
            return;
        }
    }

    public ReverseGeocoder(Context context) {
        this(context, Locale.getDefault());
    }

    /**
     * Out-of-range coordinates set code to 1 and make no request. The bounds are inclusive, so 90 and
     * -180 pass. If anything throws, including a null coord, the result is returned as it stands.
     */
    public final synchronized RegeocodeResult reverseGeocode(GeoCoordinate coord){
        RegeocodeResult result = new RegeocodeResult();
        try {
            if (coord.latitude < -90D || coord.latitude > 90D) {
                result.code = 1;//纬度范围
                return result;
            }
            if (coord.longitude < -180D || coord.longitude > 180D) {
                result.code = 1;//经度范围
                return result;
            }
            // A negative cacheRadius skips the cache. Example: cacheRadius 50 reuses the last
            // result when the new point lies within 50 metres and the options match, and 0 needs
            // the same point.
            if (coord.cacheRadius >= 0.0D && lastResult != null && lastRequest != null
                    && coord.matchesCached(lastRequest, coord.cacheRadius)) {
                    result = lastResult.copy();
            } else {
                provider.fetchRegeocode(coord, config, result);
                lastResult = result.copy();
                // The caller's coordinate object itself is kept, so later changes to it alter what
                // the next request is compared against.
                lastRequest = coord;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }


}
