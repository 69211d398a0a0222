/*
 * Sends a JSON ad info request built from the package name and host key and answers through
 * AdInfoCallback; a null request sends nothing.
 */
package unnamed;

import android.content.Context;

public class AdInfoRequester {

    public static void requestAdInfo(Context context, String packageName, String hostKey, AdInfoListener callback) {
        BaseRequest3 request = RequestFactory.createCommentRequest(packageName, hostKey);
        if (request != null) {
            WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(), new AdInfoCallback(callback, request));
        }
    }
}
