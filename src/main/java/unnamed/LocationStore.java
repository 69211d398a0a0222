/*
 * Stores a non-empty city list string under "city_list" in the news_sdk_location preference store,
 * and ignores null or empty input.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class LocationStore {


    /**
     * 保存城市列表
     */
    public static void saveCityList(Context context, String cityList) {
        if (!TextUtils.isEmpty(cityList)) {
            PrefsUtils.putString(context, "city_list", cityList, "news_sdk_location");
        }
    }

}
