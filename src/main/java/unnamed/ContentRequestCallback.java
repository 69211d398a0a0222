/*
 * Delivers a stock reply to a ResponseCallback: on success the JSON is parsed by
 * StockTemplate.fromJsonWithScene with the start and end times and sent with StatItem.TYPE_ONE; on
 * failure the listener gets null with TYPE_TWO. A null listener makes both paths do nothing.
 */
package unnamed;

import org.json.JSONObject;

final class ContentRequestCallback implements JsonCallback {
    final ResponseCallback listener;
    final ReportTimeRequest request;
    final long startTime;

    ContentRequestCallback(ResponseCallback listener,
                           ReportTimeRequest request, long startTime) {
        this.listener = listener;
        this.request = request;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(JSONObject reponse, Object... msg) {
        long endTime;
        endTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onResponse(request, StockTemplate.fromJsonWithScene(startTime, endTime, request, reponse), StatItem.TYPE_ONE);
        }
    }

    @Override
    public void onFailure(int errorCode, Object msg) {
        if (listener != null) {
            listener.onResponse(request, null, StatItem.TYPE_TWO);
        }
    }
}
