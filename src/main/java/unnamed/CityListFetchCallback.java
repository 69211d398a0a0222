/*
 * Handles the city list response: when errno is 0 it parses data.city into items and saves them as
 * JSON. If a context is available it always records the request time as the last city list query.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

final class CityListFetchCallback implements CityResultListener {

    final long requestTime;

    CityListFetchCallback(long requestTime) {
        this.requestTime = requestTime;
    }

    @Override
    public void onResult(StatsEvent event, String jsonStr) {
        Context context = AppContextHolder.getContext();
        if (null != context) {
            try {
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // optInt gives 0 when errno is absent, so a body without errno counts as
                    // success; a missing data object throws and is swallowed.
                    int errno = jsonObj.optInt("errno");
                    if (errno == 0) {
                        JSONArray cities = jsonObj.optJSONObject("data").optJSONArray("city");
                        List<CityItem2> cityList = CityItem2.parseList(cities);
                        LocationStore.saveCityList(context, CityItem2.listToJson(cityList));
                    }
                }
            } catch (Exception e) {
            }
            // Saved after failures too, so a failed request waits the full interval before
            // retrying.
            SdkStatusStore.setLastCityListQueryTime(context, requestTime);
        }
    }
}
