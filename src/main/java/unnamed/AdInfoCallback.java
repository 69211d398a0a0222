/*
 * Turns a successful JSON reply into an AdInfo and hands it, with its request, to the listener; a
 * failed request produces no listener call.
 */
package unnamed;

import org.json.JSONObject;

final class AdInfoCallback implements JsonCallback {

    final AdInfoListener listener;
    final BaseRequest3 request;

    AdInfoCallback(AdInfoListener listener, BaseRequest3 request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onSuccess(JSONObject object, Object... obj) {
        // Any exception here, including one thrown by the listener, is dropped.
        try {
            AdInfo adInfo = AdInfo.fromJson(object);
            if (this.listener != null) {
                this.listener.onAdInfo(this.request, adInfo);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int code, Object msg) {
    }
}
