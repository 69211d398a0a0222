/*
 * Pulls the sqid string from a reply and hands it to the listener on every onSuccess call. The
 * value is null when errno is not 0, data is missing or parsing throws.
 */
package unnamed;

import org.json.JSONObject;

final class SqidCallback implements JsonCallback {

    final SqidListener listener;

    SqidCallback(SqidListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject response, Object... ext) {
        String sqid = null;
        try {
            final int errno = response.optInt("errno", -1);
            if (errno == 0) {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    // A data object without sqid yields an empty string, not null.
                    sqid = data.optString("sqid");
                }
            }
        } catch (Exception e) {
            // ignore
        }

        listener.onSqid(sqid);
    }

    /**
     * Failures never reach the listener.
     */
    @Override
    public void onFailure(int statusCode, Object error) {

    }
}
