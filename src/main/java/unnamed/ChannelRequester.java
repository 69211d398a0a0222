/*
 * Starts channel list requests: the user channel feed goes through ChannelListCallback, and the
 * online channels go through OnlineChannelCallback.
 */
package unnamed;

import android.content.Context;

public class ChannelRequester {

    static String TAG = "ChannelRequestManager";

    public static void requestChannels(Context context, ChannelListListener callback) {
        // A null request from the factory means nothing is sent or logged.
        BaseRequest3 request = RequestFactory.createFeedRequest();
        if (request != null) {
            Logger.forTag("ChannelAlert").debug(TAG, "#requestChannel : ", new Throwable[0]);
            WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(), new ChannelListCallback(callback, context));
        }
    }

    public static void requestOnlineChannels(Context context, OnlineChannelListener callback) {
        // Built directly, so this request is always sent.
        BaseRequest3 request = new HotChannelRequest();
        WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(), new OnlineChannelCallback(callback));
    }
}
