package unnamed;

import com.norbelix.mobile.lbs.geocoder.RegeocodeResult;

public interface ReverseGeocodeListener {
	/**
	 * addressString is null when result.code is not 0 and empty when there is no address.
	 */
	public void onResult(RegeocodeResult result, String addressString);
}
