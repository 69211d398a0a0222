/*
 * Handles the timed city list reply from PopupLimitManager.syncIfDue, saving the data.city array
 * when errno is 0 and swallowing parse errors.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

final class TimedCityListCallback implements LocationListener {
    final long timestamp;

    TimedCityListCallback(long timestamp) {
        this.timestamp = timestamp;
    }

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
        // Stored on every reply, failed or not, under the name that syncIfDue's 24-hour check
        // reads.
        NewsSdkStatus.setLastQueryedCityListTime(SdkParams.getContext(), this.timestamp);
    }
}
