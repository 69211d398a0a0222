package unnamed;

import org.json.JSONObject;

/**
 * Hands every parsed response to the listener regardless of errno.
 */
final class DetailCallback implements JsonCallback {

    final DetailListener listener;
    final BaseRequest3 request;

    DetailCallback(DetailListener listener, BaseRequest3 request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onSuccess(JSONObject response, Object... ext) {
        try {
            // This is null only when the response itself is null.
            final ApiResult result = ApiResult.parse(response);
            if (listener != null) {
                // The answer comes on the network thread; the listeners update the card's views, so they run on the main thread.
                ThreadHelper.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDetail(request, result);
                    }
                });
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onFailure(int statusCode, Object error) {

    }
}
