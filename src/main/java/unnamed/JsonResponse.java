package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A reply of the account server: {"errno": code, "errmsg": message, "<resultKey>": result}.
 * errno 0 is success. The result under resultKey ("data" unless set) is kept as text, or read
 * as a flag for RESPONSE_BOOL. Cookies and headers of the reply are attached by the caller.
 */
public class JsonResponse {
    public int errno = -1;
    public int errorCode = -1;
    public String errorMessage = "";

    private final ResponseType responseType;
    private String resultKey = "data";
    private String result;
    private String data;
    private JSONObject errorDetail;
    private Map<String, String> cookies = new HashMap<String, String>();
    private Map<String, String> headers = new HashMap<String, String>();

    public JsonResponse() {
        this(ResponseType.RESPONSE_STRING);
    }

    public JsonResponse(ResponseType responseType) {
        this.responseType = responseType;
    }

    public void setResultKey(String key) {
        this.resultKey = key;
    }

    /** Reads the reply; false when it is not a JSON object. */
    public boolean parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            parseResponse(new JSONObject(text));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** Fills the fields from the reply object; subclasses read more of it. */
    public void parseResponse(JSONObject json) {
        errno = json.optInt("errno", -1);
        errorCode = errno;
        errorMessage = json.optString("errmsg", "");
        data = json.has("data") ? json.opt("data").toString() : null;
        errorDetail = json.optJSONObject("errdetail");
        if (responseType == ResponseType.RESPONSE_BOOL) {
            result = String.valueOf(json.optBoolean(resultKey, false));
        } else {
            result = json.has(resultKey) ? json.opt(resultKey).toString() : null;
        }
    }

    /** The result under resultKey, as text. */
    public String getResult() {
        return result;
    }

    public String getResponse() {
        return result;
    }

    /** The "data" member of the reply, as text. */
    public String getData() {
        return data;
    }

    /** The "errdetail" object of a failed reply; null when it has none. */
    public JSONObject getError() {
        return errorDetail;
    }

    public void setCookies(Map<String, String> cookies) {
        this.cookies = cookies != null ? cookies : new HashMap<String, String>();
    }

    public Map<String, String> getCookies() {
        return cookies;
    }

    /** The cookies as one Cookie header value: "name=value; name=value". */
    public String getCookie() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers != null ? headers : new HashMap<String, String>();
    }
}
