package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A sign-in reply of the account server: the user object under the result key ("user" or
 * "data"), and the Q and T cookies that make the user's token.
 */
public class UserResponse extends JsonResponse {
    /** The reply's "data" object; an empty object when it has none. */
    public JSONObject data = new JSONObject();
    /** The user object, as text. */
    public String userInfo;
    public String qToken;
    public String tToken;

    public UserResponse() {
    }

    public UserResponse(String resultKey) {
        setResultKey(resultKey);
    }

    @Override
    public void parseResponse(JSONObject json) {
        super.parseResponse(json);
        JSONObject d = json.optJSONObject("data");
        data = d != null ? d : new JSONObject();
        userInfo = getResult();
    }

    /** Takes the Q and T cookies; false when either is missing. */
    public boolean parseCookies(Map<String, String> cookies) {
        if (cookies == null) {
            return false;
        }
        String q = cookies.get("Q");
        String t = cookies.get("T");
        if (TextUtils.isEmpty(q) || TextUtils.isEmpty(t)) {
            return false;
        }
        qToken = q;
        tToken = t;
        return true;
    }

    /** The reply's data: the user object is its "user" member, or the data itself. */
    public void setData(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject d = new JSONObject(text);
            data = d;
            userInfo = d.has("user") ? d.opt("user").toString() : text;
        } catch (JSONException e) {
            userInfo = null;
        }
    }

    /** A Cookie header value, "Q=...; T=...". */
    public void setCookie(String cookie) {
        Map<String, String> cookies = new HashMap<String, String>();
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
        }
        parseCookies(cookies);
    }

    /** The token of the signed-in user, or null without user object or cookies. */
    public TokenInfo parseToken(String account) {
        if (TextUtils.isEmpty(userInfo) || TextUtils.isEmpty(qToken) || TextUtils.isEmpty(tToken)) {
            return null;
        }
        return toTokenInfo(account);
    }

    public TokenInfo toTokenInfo(String account) {
        TokenInfo info = new TokenInfo();
        info.qToken = qToken;
        info.tToken = tToken;
        info.cookie = "Q=" + qToken + "; T=" + tToken;
        try {
            JSONObject user = new JSONObject(userInfo);
            info.originalInfo = user;
            info.qid = user.optString("qid");
            info.userId = info.qid;
            String username = user.optString("username");
            info.username = TextUtils.isEmpty(username) ? account : username;
            info.loginEmail = user.optString("loginemail");
            info.nickname = user.optString("nickname");
            info.avatarUrl = user.optString("head_pic");
            info.hasAvatar = !TextUtils.isEmpty(info.avatarUrl);
            info.secMobile = user.optString("secmobile");
            info.phone = user.optString("mobile");
        } catch (JSONException e) {
            info.originalInfo = new JSONObject();
            info.username = account;
        }
        return info;
    }
}
