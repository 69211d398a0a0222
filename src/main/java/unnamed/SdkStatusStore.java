/*
 * Stores and reads four values in the news_sdk_status preference file: the last location and city
 * list query times and the current location and city JSON strings. Each access is logged when
 * AppContextHolder.debug is set. AdConfigLoader reads these to restore cached data and decide
 * whether to refresh, and the fetch callbacks write them.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class SdkStatusStore {

    /**
     * Holds wall-clock milliseconds; a never-saved value reads as 0, which AdConfigLoader treats
     * as stale.
     */
    static final String KEY_CHECK_LOCATION_TIME = "sdk_status_last_queryed_location_time";

    static final String KEY_CHECK_CITYLIST_TIME = "sdk_status_last_queryed_city_list_time";

    static final String KEY_CURRENT_LOCATION = "sdk_status_current_location";

    static final String KEY_CURRENT_CITY = "sdk_status_current_city";

    /**
     * ConfigFetchCallback passes the time the fetch started, not when it ended.
     */
    public static void setLastLocationQueryTime(Context context, long last) {

        if (AppContextHolder.debug) {
            Log.d("NewsSdkStatus", "setLastCheckLocationTime ts:" + last);
        }

        PrefsUtils.putLong(context, KEY_CHECK_LOCATION_TIME, last, "news_sdk_status");
    }

    public static long getLastLocationQueryTime(Context context) {

        long rst = PrefsUtils.getLong(context, KEY_CHECK_LOCATION_TIME, 0, "news_sdk_status");

        if (AppContextHolder.debug) {
            Log.d("NewsSdkStatus", "getLastCheckChannelsTime value:" + rst);
        }

        return rst;
    }

    public static void setLastCityListQueryTime(Context context, long last) {

        if (AppContextHolder.debug) {
            Log.d("NewsSdkStatus", "setLastCheckChannelsTime ts:" + last);
        }

        // CityListFetchCallback writes this after each city list request, successful or not.
        PrefsUtils.putLong(context, KEY_CHECK_CITYLIST_TIME, last, "news_sdk_status");
    }

    public static long getLastCityListQueryTime(Context context) {

        long rst = PrefsUtils.getLong(context, KEY_CHECK_CITYLIST_TIME, 0, "news_sdk_status");

        if (AppContextHolder.debug) {
            Log.d("NewsSdkStatus", "getLastCheckChannelsTime value:" + rst);
        }

        return rst;
    }

    public static void setCurrentLocation(Context context, String locationStr) {
        if (AppContextHolder.debug) {
            Log.d("NewsSdkStatus", "setCurrentLocation locationStr:" + locationStr);
        }

        PrefsUtils.putString(context, KEY_CURRENT_LOCATION, locationStr, "news_sdk_status");
    }

    public static String getCurrentLocation(Context context) {
        // Returns null when nothing was stored; AdConfigLoader checks with TextUtils.isEmpty
        // before parsing.
        String rst = PrefsUtils.getString(context, KEY_CURRENT_LOCATION, (String) null, "news_sdk_status");

        if (AppContextHolder.debug) {
            Log.d("NewsSdkStatus", "getCurrentLocation value:" + rst);
        }

        return rst;
    }

    /**
     * The parameter holds a city JSON string, as written by ConfigFetchCallback.
     */
    public static void setCurrentCity(Context context, String locationStr) {
        if (AppContextHolder.debug) {
            Log.d("NewsSdkStatus", "setCurrentCity locationStr:" + locationStr);
        }

        PrefsUtils.putString(context, KEY_CURRENT_CITY, locationStr, "news_sdk_status");
    }

    public static String getCurrentCity(Context context) {
        String rst = PrefsUtils.getString(context, KEY_CURRENT_CITY, (String) null, "news_sdk_status");

        if (AppContextHolder.debug) {
            Log.d("NewsSdkStatus", "getCurrentCity value:" + rst);
        }

        return rst;
    }

}
