/*
 * Starts an sqid fetch; when RequestFactory gives no request, nothing is sent and the listener is
 * never called.
 */
package unnamed;

import android.content.Context;

public class SqidLoader {

    public static void fetchSqid(Context context, SqidListener listener) {
        BaseRequest3 request = RequestFactory.createEmptyRequest();
        if (request != null) {
            WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(), new SqidCallback(listener));
        }
    }
}
