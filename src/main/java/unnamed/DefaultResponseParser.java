/*
 * Parses a response string into a JsonResponse. It uses the configured response type when one is
 * set, and the tag as the result key when the tag is non-empty.
 */
package unnamed;

import android.text.TextUtils;

class DefaultResponseParser implements ResponseParser {
    final RequestClient client;
    final ResponseType responseType;
    final String tag;

    DefaultResponseParser(RequestClient requestClient, ResponseType responseType, String tag) {
        this.client = requestClient;
        this.responseType = responseType;
        this.tag = tag;
    }

    @Override
    public JsonResponse parse(String result) {
        JsonResponse jsonResponse;
        if (this.responseType == null) {
            jsonResponse = new JsonResponse();
        } else {
            jsonResponse = new JsonResponse(this.responseType);
        }
        // A null or empty tag leaves the JsonResponse's own result key in place.
        if (!TextUtils.isEmpty(this.tag)) {
            jsonResponse.setResultKey(this.tag);
        }
        // The boolean from parse is not used. The JsonResponse is returned either way, and the
        // caller reads its error code.
        jsonResponse.parse(result);
        return jsonResponse;
    }
}
