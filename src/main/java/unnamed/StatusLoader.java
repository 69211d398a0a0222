/*
 * Static entry points that build a status-list or topic-detail request through RequestFactory and
 * send it with WeatherApiClient, wiring the matching callback to the caller's listener.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatusLoader {
    public StatusLoader() {
    }

    public static void loadStatus(Context context, final String url, final StatusListener listener) {
        List<String> urls = new ArrayList<>();
        // A single url becomes a one-element list, so it goes through the same list request.
        urls.add(url);
        loadStatuses(context, urls, listener);
    }

    public static void loadStatuses(Context context, final List<String> urls, final StatusListener listener) {
        BaseRequest3 request = RequestFactory.createListRequest(urls);
        if (request != null) {
            // Taken just before sending, so the callback holds the send time alongside the arrival
            // time it records.
            final long requestTs = System.currentTimeMillis();
            WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(), new StatusListCallback(context, requestTs, request, listener));
        }
    }

    public static void loadDetail(Context context, final String title, final String content, final String videoUrl, final int videoLength, final DetailListener listener) {
        BaseRequest3 request = RequestFactory.createTopicRequest(title, content, videoUrl, videoLength);
        // A null request means nothing is sent and the listener is never called.
        if (request != null) {
            WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(), new DetailCallback(listener, request));
        }
    }
}
