/*
 * Starts two HTTP requests, each with a URL from StatsFactory: fetchConfig pairs event 1 with
 * LocationCallback3, and fetchCityList pairs event 2 with CityListCallback.
 */
package unnamed;

import android.content.Context;

public class LocationRequester2 {
	public static void fetchConfig(Context context,
			CityResultListener cityResultListener) {
		StatsEvent eventUrl = StatsFactory.create(1);
		// If StatsFactory returns null, no request is made.
		if (eventUrl != null) {
			HttpClient.getInstance().request(eventUrl.getEventUrl(),
					new LocationCallback3(cityResultListener, eventUrl), false);
		}
	}

	public static void fetchCityList(Context context,
			CityResultListener cityResultListener) {
		StatsEvent eventUrl = StatsFactory.create(2);
		if (eventUrl != null) {
			HttpClient.getInstance().request(eventUrl.getEventUrl(),
					new CityListCallback(cityResultListener, eventUrl), false);
		}
	}
}
