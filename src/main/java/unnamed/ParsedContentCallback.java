/*
 * Parses a JSON reply with LinkGroup.fromJson and hands it to the listener with StatItem.TYPE_ONE;
 * a null listener skips parsing, and failures are not reported at all.
 */
package unnamed;

import org.json.JSONObject;

final class ParsedContentCallback implements JsonCallback {
    final ResponseCallback listener;
    final BaseRequest3 request;

    ParsedContentCallback(ResponseCallback listener, BaseRequest3 request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onSuccess(JSONObject reponse, Object... msg) {
        if (listener != null) {
            listener.onResponse(request, LinkGroup.fromJson(reponse), StatItem.TYPE_ONE);
        }
    }

    @Override
    public void onFailure(int errorCode, Object msg) {
    }
}
