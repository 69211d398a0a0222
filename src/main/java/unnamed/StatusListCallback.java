/*
 * Parses a status-list reply into StatusItems and passes them to the listener on the thread that
 * delivered the reply.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

final class StatusListCallback implements JsonCallback {

    final Context context;
    final long requestTs;
    final StatusListener listener;
    final BaseRequest3 request;

    StatusListCallback(Context context, long requestTs, BaseRequest3 request, StatusListener listener) {
        this.context = context;
        this.requestTs = requestTs;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject response, Object... ext) {
        // Taken on arrival, before parsing, so it pairs with the requestTs captured when the
        // request was sent.
        final long responseTs = System.currentTimeMillis();

        try {
            final int errno = response.optInt("errno", -1);

            if (errno == 0) {
                // The request must be a UrlListRequest; otherwise the cast throws, the catch
                // swallows it and the listener is not called. A missing data array gives an empty
                // list.
                List<StatusItem> items = StatusItem.parseList(context, requestTs, responseTs, (UrlListRequest) request, response.optJSONArray("data"));
                if (listener != null) {
                    listener.onStatus(request, items);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onFailure(int statusCode, Object error) {

    }
}
