/*
 * Handles the location config response: a parsed config is stored as JSON and in AdConfigLoader,
 * and so is the city item derived from it. The request time is then saved as the last location
 * query, whatever the outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

final class ConfigFetchCallback implements CityResultListener {

    final long requestTime;

    ConfigFetchCallback(long requestTime) {
        this.requestTime = requestTime;
    }

    @Override
    public void onResult(StatsEvent event, String jsonData) {
        final Context context = AppContextHolder.getContext();
        if (null != context) {
            try {
                if (!TextUtils.isEmpty(jsonData)) {
                    JSONObject jsonObj = new JSONObject(jsonData);
                    LocationInfo adConfig = LocationInfo.parse(jsonObj);
                    if (null != adConfig) {
                        SdkStatusStore.setCurrentLocation(context, adConfig.toJsonString());
                        AdConfigLoader.setAdConfig(adConfig);

                        CityItem2 city = LocationInfo.toCityItem(adConfig);
                        SdkStatusStore.setCurrentCity(context, city.toJsonString());
                        AdConfigLoader.setCityList(city);
                    }
                }
            } catch (Exception e) {
            }
            // Set after success or failure, so a failing response is not retried until
            // AdConfigLoader's six-hour interval passes.
            SdkStatusStore.setLastLocationQueryTime(context, requestTime);
        }
    }
}
