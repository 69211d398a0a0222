/*
 * Handles the forced location reply from PopupLimitManager.forceSync by saving the parsed location
 * and its CityItem and setting the city model; unlike ConfigSyncCallback2, it neither sets the
 * city provider nor records a check time, and parse errors are swallowed.
 */
package unnamed;

import org.json.JSONObject;

final class ConfigUpdateCallback implements LocationListener {

    public void onLocationResult(BaseRequest3 base, JSONObject data) {
        if (data != null) {
            try {
                CityLocation location = CityLocation.fromJson(data);
                if (location != null) {
                    NewsSdkStatus.setCurrentLocation(SdkParams.getContext(), location.toJsonString());
                    CityItem city = CityLocation.toCityItem(location);
                    NewsSdkStatus.setCurrentCity(SdkParams.getContext(), city.toJsonString());
                    SdkParams.setCityModel(city);
                }
            } catch (Exception e) {
            }
        }
    }
}
