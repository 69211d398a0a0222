/*
 * Static wrappers over Http: the asynchronous calls deliver their result to a ResponseCallback2,
 * while the fetchSync methods block and return the HttpResponse2 directly.
 */
package unnamed;

import java.util.Map;

public class HttpUtil {
    public static void getAsync(String url, Map<String, String> params, ResponseCallback2 callback) {
        Http.getAsync(url, params, callback);
    }

    public static void getAsyncWithHeaders(String url, Map<String, String> params, Map<String, String> headers, ResponseCallback2 callback) {
        Http.postAsync(url, params, headers, callback);
    }

    /**
     * The JSON text becomes the raw request body, encoded with the platform default charset, and
     * is sent with a UTF-8 JSON content type.
     */
    public static void postJsonAsync(String url, String jsonPayload, ResponseCallback2 callback) {
        byte[] postData = jsonPayload.getBytes();
        Http.sendAsync("POST", url, null, null, "application/json; charset=utf-8", postData, callback);
    }

    public static HttpResponse2 fetchSyncParams(String url, Map<String, String> params) {
        return Http.get(url, params);
    }

    /**
     * Same as fetchSyncParams, but with no query parameters.
     */
    public static HttpResponse2 fetchSync(String url) {
        return Http.get(url, null);
    }

    public static HttpResponse2 fetchSyncHeaders(String url, Map<String, String> headers) {
        return Http.post(url, null, headers);
    }

    public static HttpResponse2 fetchSyncParamsAndHeaders(String url, Map<String, String> params, Map<String, String> headers) {
        return Http.post(url, params, headers);
    }
}
