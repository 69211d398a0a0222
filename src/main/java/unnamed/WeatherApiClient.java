/*
 * Lazily created singleton that issues weather HTTP requests through HttpUtil and wraps each
 * caller's callback in a response adapter. Text requests get a string adapter, and JSON requests
 * get a JSON adapter that also reports parse failures. fetchText is the blocking variant that
 * returns the body directly.
 */
package unnamed;

import java.util.Map;

public class WeatherApiClient {
    private static WeatherApiClient instance;
    private static final String TAG;

    static {
        TAG = WeatherApiClient.class.getSimpleName();
    }

    private WeatherApiClient() {
    }

    public static WeatherApiClient getInstance() {
        if (instance == null) {
            synchronized (WeatherApiClient.class) {
                if (instance == null) {
                    instance = new WeatherApiClient();
                }
            }
        }
        return instance;
    }

    public void requestText(String url, StringCallback callback) {
        HttpUtil.getAsync(url, (Map) null, (ResponseCallback2) new NoParamStringCallback(this, callback));
    }

    public void requestTextWithParams(String url, Map<String, String> params, StringCallback callback) {
        HttpUtil.getAsync(url, params, new ParamStringCallback(this, callback));
    }

    /**
     * Every failure reaches the callback's onFailure, including a body that is not JSON, which is
     * reported with the code -20003.
     */
    public void requestJson(String url, Map<String, String> params, JsonCallback callback) {
        HttpUtil.getAsync(url, params, new ParamJsonCallback(this, callback));
    }

    public void requestJsonWithHeaders(String url, Map<String, String> params, Map<String, String> headers, JsonCallback callback) {
        HttpUtil.getAsyncWithHeaders(url, params, headers, new HeaderJsonCallback(this, callback));
    }

    /**
     * Runs synchronously, so the caller waits for the whole request before the body text is
     * returned.
     */
    public String fetchText(String url, Map<String, String> params) {
        HttpResponse2 response = HttpUtil.fetchSyncParams(url, params);
        return response.getBodyString();
    }
}
