/*
 * Requests information for a channel through createChannelRequest; UpdateInfoRequestCallback
 * delivers the parsed UpdateInfo, and a null request sends nothing and notifies no one.
 */
package unnamed;

import android.content.Context;

public class UpdateInfoFetcher {
    public static void fetchUpdateInfo(Context context, String channel,
                                       final UpdateInfoListener listener) {

        BaseRequest3 request = RequestFactory.createChannelRequest(channel);
        if (request != null) {
            WeatherApiClient.getInstance().requestJson(request.getUrl(),
                    request.getCookies(),
                    new UpdateInfoRequestCallback(listener, request));
        }
    }
}
