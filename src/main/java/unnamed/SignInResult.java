/*
 * Holds a sign-in reply and builds it from JSON. parse reads the full task reply, and parseProfile
 * reads the shorter profile reply returned after a score claim. Both return null for empty input;
 * otherwise they always return an object, partly filled if parsing stops early.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class SignInResult {
    public String url;
    public String message;
    public String rand;
    public long time;
    public int grade;
    public int exp;
    public int maxExp;
    public int lastsDay;
    /**
     * -1 means not parsed. finished stays -1 for results from parseProfile.
     */
    public int errorCode = -1;
    public int finished = -1;
    /**
     * Filled by DailySignInManager after the total-score call, never by the parsers.
     */
    public ScoreIncrResult scoreResult = null;

    public static final SignInResult parse(String string) {
        if (TextUtils.isEmpty(string))
            return null;
        SignInResult result = new SignInResult();
        try {
            JSONObject json = new JSONObject(string);
            // errno, errmsg and rand are read before the errno check, so a failed reply still
            // carries its echoed rand.
            result.errorCode = json.getInt("errno");

            result.message = json.getString("errmsg");
            result.rand = json.getString("rand");
            if (result.errorCode == 0) {
                // Each nested level is read with getString and reparsed, which accepts both an
                // embedded object and a JSON-encoded string. The data.tasks.signhere path gives
                // actions.url plus informations.finished and lasts_day. data.profile gives time,
                // grade, exp and max_exp.
                JSONObject data = new JSONObject(json.getString("data"));
                JSONObject tasks = new JSONObject(data.getString("tasks"));
                JSONObject signHere = new JSONObject(tasks.getString("signhere"));
                JSONObject actions = new JSONObject(signHere.getString("actions"));
                JSONObject informations = new JSONObject(signHere.getString("informations"));
                json = new JSONObject(data.getString("profile"));
                // time is in seconds; updateSignInTime multiplies it by 1000.
                result.time = json.getLong("time");
                result.grade = json.getInt("grade");
                result.exp = json.getInt("exp");
                result.maxExp = json.getInt("max_exp");
                result.url = actions.getString("url");
                result.finished = informations.getInt("finished");
                result.lastsDay = informations.getInt("lasts_day");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public final static SignInResult parseProfile(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        SignInResult result = new SignInResult();
        try {
            JSONObject data = new JSONObject(json);
            result.errorCode = data.getInt("errno");
            result.message = data.getString("errmsg");
            result.rand = data.getString("rand");
            if (result.errorCode == 0) {
                // Here profile sits at the top level and also carries lasts_day; url and finished
                // are not set.
                data = new JSONObject(data.getString("profile"));
                result.time = data.getLong("time");
                result.grade = data.getInt("grade");
                result.exp = data.getInt("exp");
                result.maxExp = data.getInt("max_exp");
                result.lastsDay = data.getInt("lasts_day");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
