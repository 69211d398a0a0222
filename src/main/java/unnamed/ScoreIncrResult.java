/*
 * Parses the score-increment reply. errno and errmsg are always read. qid, score and incr are read
 * from the nested data string only when errno is 0.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class ScoreIncrResult {
    public String message;
    public String qid;
    /**
     * -1 marks a value the reply did not supply.
     */
    public int errorCode = -1;
    public int score = -1;
    public int incr = -1;

    public static final ScoreIncrResult parse(String json) {
        ScoreIncrResult result = null;
        // Empty input gives null. A parse error returns the partly filled object.
        if (!TextUtils.isEmpty(json)) {
            result = new ScoreIncrResult();
            try {
                JSONObject root = new JSONObject(json);
                result.errorCode = root.getInt("errno");
                result.message = root.getString("errmsg");
                if (result.errorCode == 0) {
                    JSONObject data = new JSONObject(root.getString("data"));
                    result.qid = data.getString("qid");
                    result.score = data.getInt("score");
                    result.incr = data.getInt("incr");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
