/*
 * Saves the city list from a location reply whose errno is 0, storing the parsed data.city array
 * as a JSON string through LocationPrefHelper; unlike TimedCityListCallback it records no query
 * time, and parse errors are swallowed.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

final class CityListUpdateCallback implements LocationListener {

    public void onLocationResult(BaseRequest3 base, JSONObject data) {
        try {
            if (data != null) {
                if (data.optInt("errno", -1) == 0) {
                    List<CityItem> cities = CityItem.listFromJsonArray(data.optJSONObject("data").optJSONArray("city"));
                    LocationPrefHelper.saveCityList(SdkParams.getContext(), CityItem.listToJsonString(cities));
                }
            }
        } catch (Exception e) {
        }
    }
}
