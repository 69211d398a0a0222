/*
 * Extends the base JSON parsing with an ErrorDetail. It is always created, and its fields stay
 * null when the reply has no errdetail object.
 */
package unnamed;

import org.json.JSONObject;

class ErrorResponse extends JsonResponse {
    ErrorDetail errorDetail;
    final FindPwdFragment fragment;

    ErrorResponse(FindPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void parseResponse(JSONObject data) {
        super.parseResponse(data);
        this.errorDetail = new ErrorDetail(this.fragment);
        this.errorDetail.parse(data.optJSONObject("errdetail"));
    }
}
