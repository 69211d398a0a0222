/*
 * Handles the timed location reply from PopupLimitManager.syncIfDue: a parsed CityLocation is
 * saved and set as the city provider, and its CityItem is saved and set as the city model.
 */
package unnamed;

import org.json.JSONObject;

final class ConfigSyncCallback2 implements LocationListener {
    final long timestamp;

    ConfigSyncCallback2(long timestamp) {
        this.timestamp = timestamp;
    }

    public void onLocationResult(BaseRequest3 base, JSONObject data) {
        if (data != null) {
            try {
                CityLocation location = CityLocation.fromJson(data);
                if (location != null) {
                    NewsSdkStatus.setCurrentLocation(SdkParams.getContext(), location.toJsonString());
                    SdkParams.setCityProvider(location);
                    CityItem city = CityLocation.toCityItem(location);
                    NewsSdkStatus.setCurrentCity(SdkParams.getContext(), city.toJsonString());
                    SdkParams.setCityModel(city);
                }
            } catch (Exception e) {
            }
        }
        // Runs on every reply, including a null one or failed parsing, so the check time always
        // moves to the moment the request was made.
        NewsSdkStatus.setLastCheckLocationTime(SdkParams.getContext(), this.timestamp);
    }
}
