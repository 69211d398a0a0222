/*
 * Contract for filling a given RegeocodeResult for one coordinate and config.
 */
package unnamed;

import com.norbelix.mobile.lbs.geocoder.RegeocodeResult;

interface ReverseGeocodeProvider {
    public abstract String fetchRegeocode(GeoCoordinate coord, GeocodeConfig config,
                                          RegeocodeResult result);
}
