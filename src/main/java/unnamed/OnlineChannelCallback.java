/*
 * Parses the online channel reply into ChannelItem2 entries for the listener, giving it null on
 * errors or a failed request.
 */
package unnamed;

import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class OnlineChannelCallback implements JsonCallback {

    final OnlineChannelListener callback;

    OnlineChannelCallback(OnlineChannelListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject object, Object... extras) {
        try {
            if (this.callback != null) {
                // If the "list" object is missing, the listener is given null, even with errno
                // 0.
                JSONObject arrayObj = object.optJSONObject("list");
                if (arrayObj != null) {
                    // Read before the errno check; a missing online array is passed to parseList
                    // as null.
                    JSONArray array = arrayObj.optJSONArray("online");
                    int errno = object.optInt("errno", -1);
                    if (errno == 0) {
                        List<ChannelItem2> channels = ChannelItem2.parseList(array);
                        this.callback.onOnlineChannels(channels);
                    } else {
                        // A non-zero or missing errno gives null.
                        this.callback.onOnlineChannels(null);
                    }
                } else {
                    this.callback.onOnlineChannels(null);
                }
            }
        } catch (Exception e) {
            // A null reply object, for example, ends up here with no listener call.
            Log.e("ChannelRequestManager", "" + e);
        }
    }

    @Override
    public void onFailure(int statusCode, Object errorData) {
        callback.onOnlineChannels(null);
    }
}
