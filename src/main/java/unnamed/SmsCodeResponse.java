package unnamed;

import org.json.JSONObject;

/** The reply to a request for an SMS code: the verify token ("vt") of the code sent. */
public class SmsCodeResponse extends JsonResponse {
    /** The verify token, sent back with the code the user types. */
    public String vt;
    public String token;
    /** The code itself, when the server returns it. */
    public String smsCode;

    @Override
    public void parseResponse(JSONObject json) {
        super.parseResponse(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            vt = data.optString("vt", null);
            token = vt;
            smsCode = data.optString("sms_code", null);
        }
    }
}
