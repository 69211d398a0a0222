/*
 * Builds the weather query URL for one city from the weather endpoint plus device, key, version
 * and market parameters, and asks for JSON output; it sends no headers or cookies.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class CityRequest extends BaseRequest3 {

    public final String city;
    public final SceneConfig config;

    public CityRequest(String city, SceneConfig config) {
        this.city = city;
        this.config = config;
    }

    @Override
    public String getUrl() {
        String url = UrlConfig.getWeatherUrl();
        // uid opens the query with ?, so every later parameter starts with &.
        String uid = "?u=" + SdkParams.getDeviceImsi();
        String sign = "&sign=" + SdkParams.getAppKey();
        String version = "&version=" + SdkParams.getUuidOrDefault();
        String market = "&market=" + SdkParams.getMarket();
        // city is appended URL encoded as UTF-8. device is 1 here, where other requests
        // send 0.
        String mCity;
        try {
            // String.valueOf turns a null city into the text "null"; if the encoding is rejected,
            // the raw city is appended instead.
            mCity = "&city=" + URLEncoder.encode(String.valueOf(city), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            mCity = "&city=" + city;
        }
        return url + uid + sign + "&sdkv=" + "3" + version + "&f=json" + market + "&device=" + 1 + mCity;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Map<String, String> getCookies() {
        return null;
    }
}
