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
            ApiResult result = ApiResult.parse(response);
            if (listener != null) {
                listener.onDetail(request, result);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onFailure(int statusCode, Object error) {

    }
}
