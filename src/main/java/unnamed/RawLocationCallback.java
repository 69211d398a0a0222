/*
 * Passes the location reply to the listener as received, without decoding; a failed request
 * produces no listener call.
 */
package unnamed;

import org.json.JSONObject;

final class RawLocationCallback implements JsonCallback {

    final LocationListener listener;
    final BaseRequest3 request;

    RawLocationCallback(LocationListener listener, BaseRequest3 request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onSuccess(JSONObject object, Object... args) {
        // A null reply object is passed on as null.
        if (this.listener != null) {
            this.listener.onLocationResult(this.request, object);
        }
    }

    @Override
    public void onFailure(int statusCode, Object errorData) {
    }
}
