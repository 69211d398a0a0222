/*
 * Restores a cached location config and city item from stored JSON strings into static fields,
 * then starts network refreshes when the stored query times are older than their intervals.
 * loadCachedConfig reads both strings and parses each with its own parse method. It keeps only
 * non-null results and swallows JSON or parse failures, so a bad entry leaves the field as it was.
 * refreshIfStale gives each fetch a callback carrying the same timestamp, which the callback saves
 * as the last query time once the request ends.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class AdConfigLoader {

    private static LocationInfo cachedAdConfig;

    private static CityItem2 cachedCityList;

    static void setAdConfig(LocationInfo locationInfo) {
        synchronized (AdConfigLoader.class) {
            cachedAdConfig = locationInfo;
        }
    }

    static void setCityList(CityItem2 cityItem) {
        synchronized (AdConfigLoader.class) {
            cachedCityList = cityItem;
        }
    }


    public static void loadCachedConfig(final Context context) {

        try {
            String locationStr = SdkStatusStore.getCurrentLocation(context);
            if (!TextUtils.isEmpty(locationStr)) {
                JSONObject info = new JSONObject(locationStr);
                LocationInfo adConfig = LocationInfo.parse(info);

                if (null != adConfig) {
                    cachedAdConfig = adConfig;
                }
            }
        } catch (Exception ignore) {
        }

        try {
            String cityStr = SdkStatusStore.getCurrentCity(context);
            if (!TextUtils.isEmpty(cityStr)) {
                JSONObject cityInfo = new JSONObject(cityStr);
                CityItem2 city = CityItem2.parse(cityInfo);

                if (null != city) {
                    setCityList(city);
                }
            }
        } catch (Exception e) {
        }

        refreshIfStale();
    }

    private static void refreshIfStale() {
        long now = System.currentTimeMillis();
        final Context context = AppContextHolder.getContext();

        if (null == context) {
            return;
        }

        // Math.abs makes a stored time in the future count like an old one, so a clock moved back
        // by more than the interval also fetches; a never-saved time reads as 0, so the first run
        // always fetches.
        if (Math.abs(now - SdkStatusStore.getLastLocationQueryTime(context)) > LOCATION_QUERY_INTERVAL) {
            LocationRequester2.fetchConfig(context, new ConfigFetchCallback(now));
        }

        if (Math.abs(now - SdkStatusStore.getLastCityListQueryTime(context)) > CITY_LIST_QUERY_INTERVAL) {
            LocationRequester2.fetchCityList(context, new CityListFetchCallback(now));
        }
    }

    /**
     * Six hours in milliseconds: 6*60*60*1000 = 21,600,000.
     */
    private static final long LOCATION_QUERY_INTERVAL = 6 * 60 * 60 * 1000L;

    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000.
     */
    private static final long CITY_LIST_QUERY_INTERVAL = 24 * 60 * 60 * 1000L;
}
