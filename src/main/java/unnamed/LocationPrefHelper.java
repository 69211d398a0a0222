/*
 * Stores and loads location state in the news_sdk_location preference store: the city list as a
 * JSON array, the user's selected city, the last tipped city, the show city, and weather show
 * time, cache time and request sid per key. Save methods skip empty input, and every load method
 * catches any exception and returns null in its place, so callers must handle null. Cities are
 * read back with CityItem.parseJson, so a stored city string must be CityItem JSON to load as a
 * city.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;

public class LocationPrefHelper {
    private static final String LOCATION_SP_NAME = "news_sdk_location";

    private static Logger getLogger() {
        return Logger.getLogger(ErrorTypes.LOCATION);
    }

    public static void saveCityList(Context context, String cityList) {
        if (!TextUtils.isEmpty(cityList)) {
            PrefsHelper.putStringIfChanged(context, "city_list", cityList, LOCATION_SP_NAME);
        }
    }

    public static List<CityItem> loadCityList(Context context) {
        List<CityItem> result = null;
        try {
            // When nothing is stored the empty string makes new JSONArray throw; that is caught,
            // so a missing list gives null, not an empty list.
            String resultStr = PrefsHelper.getString(context, "city_list", "", LOCATION_SP_NAME);
            JSONArray cityArr = new JSONArray(resultStr);
            result = CityItem.listFromJsonArray(cityArr);
        } catch (Exception e) {
        }
        return result;
    }

    public static void saveSelectedCity(Context context, CityItem city) {
        if (city != null) {
            String cityStr = city.toJsonString();
            if (!TextUtils.isEmpty(cityStr)) {
                getLogger().d("LocalPrefHelper", "#setSelectCity : cityStr = " + cityStr, new Throwable[0]);
                PrefsHelper.putString(context, "user_select_location", cityStr, LOCATION_SP_NAME);
                // Runs only after the city is written, and only when its JSON is non-empty.
                PopupLimitManager.recordAction(city);
            }
        }
    }

    // The city the local channel shows now (changeToRequestCity stores it as the show city).
    public static CityItem getCurrentCity(Context context) {
        return loadShowCity(context);
    }

    // The city found by location.
    public static CityItem getLocatedCity(Context context) {
        // Ignores context; the value comes from SdkParams, not from this store.
        return SdkParams.getCityModel();
    }

    public static CityItem loadSelectedCity(Context context) {
        CityItem result = null;
        try {
            String selectCity = PrefsHelper.getString(context, "user_select_location", "", LOCATION_SP_NAME);
            // If parseJson throws on the stored or empty value, null is returned.
            result = CityItem.parseJson(selectCity);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The string is stored as given, but loadLastTipCity parses it as CityItem JSON, so only such
     * a string reads back as a city.
     */
    public static void saveLastTipCity(Context context, String city) {
        if (!TextUtils.isEmpty(city)) {
            PrefsHelper.putString(context, "last_tip_location", city, LOCATION_SP_NAME);
        }
    }

    public static CityItem loadLastTipCity(Context context) {
        CityItem result = null;
        try {
            String resultStr = PrefsHelper.getString(context, "last_tip_location", "", LOCATION_SP_NAME);
            result = CityItem.parseJson(resultStr);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Stored raw like the last tip city; loadShowCity and getCurrentCity parse it as CityItem
     * JSON.
     */
    public static void saveShowCity(Context context, String city) {
        if (!TextUtils.isEmpty(city)) {
            getLogger().d("LocalPrefHelper", "#setShowCity : city = " + city, new Throwable[0]);
            PrefsHelper.putString(context, "show_city", city, LOCATION_SP_NAME);
        }
    }

    public static CityItem loadShowCity(Context context) {
        CityItem result = null;
        try {
            String resultStr = PrefsHelper.getString(context, "show_city", "", LOCATION_SP_NAME);
            result = CityItem.parseJson(resultStr);
        } catch (Exception e) {
        }
        return result;
    }

    public static void saveWeatherShowTime(Context context, String key, String time) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(time)) {
            // Each weather value gets its own prefix, so key 101 becomes
            // city_last_weather_show_time_101 and the show time, cache time and request sid for
            // one key never share an entry.
            key = "city_last_weather_show_time_" + key;
            PrefsHelper.putString(context, key, time, LOCATION_SP_NAME);
        }
    }

    public static String loadWeatherShowTime(Context context, String key) {
        String result = null;
        try {
            // The key is not checked here; a null key becomes the text null in the stored key
            // name.
            key = "city_last_weather_show_time_" + key;

            // Gives an empty string when nothing is stored; null only if the read throws.
            result = PrefsHelper.getString(context, key, "", LOCATION_SP_NAME);
        } catch (Exception e) {
        }
        return result;
    }

    public static void saveWeatherCacheTime(Context context, String key, long time) {
        if (!TextUtils.isEmpty(key)) {
            key = "city_last_weather_cache_time_" + key;
            PrefsHelper.putLong(context, key, time, LOCATION_SP_NAME);
        }
    }

    public static Long loadWeatherCacheTime(Context context, String key) {
        Long result = null;
        try {
            key = "city_last_weather_cache_time_" + key;
            // Gives 0 when nothing is stored, and null only if the read throws, hence the boxed
            // Long.
            result = PrefsHelper.getLong(context, key, 0L, LOCATION_SP_NAME);
        } catch (Exception e) {
        }
        return result;
    }

    public static void saveWeatherNewsId(Context context, String key, String reqSid) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(reqSid)) {
            // Uses the same prefix that loadWeatherReqSid reads.
            key = "city_last_weather_req_sid_" + key;
            PrefsHelper.putString(context, key, reqSid, LOCATION_SP_NAME);
        }
    }

    public static String loadWeatherReqSid(Context context, String key) {
        String result = null;
        try {
            key = "city_last_weather_req_sid_" + key;
            result = PrefsHelper.getString(context, key, "", LOCATION_SP_NAME);
        } catch (Exception e) {
        }
        return result;
    }

}
