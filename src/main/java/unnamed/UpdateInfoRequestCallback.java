/*
 * Turns an update reply into an UpdateInfo for the listener: errno 0 yields UpdateInfo.fromJson of
 * the data object, while any other errno, an exception or a failed request yields null.
 */
package unnamed;

import org.json.JSONObject;

final class UpdateInfoRequestCallback implements JsonCallback {
    final UpdateInfoListener listener;
    final BaseRequest3 request;

    UpdateInfoRequestCallback(UpdateInfoListener listener, BaseRequest3 request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onSuccess(JSONObject response, Object... object) {
        try {
            // A missing errno reads as -1 and counts as a failure; with errno 0 but no data
            // object, fromJson returns null as well, and a null response throws into the catch,
            // which also gives null.
            int errno = response.optInt("errno", -1);

            if (errno == 0) {
                JSONObject data = response.optJSONObject("data");
                UpdateInfo info = UpdateInfo.fromJson(data);

                if (listener != null) {
                    listener.onInfoLoaded(request, info);
                }
            } else {
                if (listener != null) {
                    listener.onInfoLoaded(request, null);
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onInfoLoaded(request, null);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, Object msg) {
        if (listener != null) {
            listener.onInfoLoaded(request, null);
        }
    }
}
