/*
 * Parses one "key=value" piece of a query string. parseParam trims the piece and returns null for
 * null or blank input, or for any piece that String.split on "=" does not turn into exactly two
 * parts. Keys that look like session identifiers get isSession set and no value.
 */
package unnamed;

import android.text.TextUtils;

public class QueryParam {
    String key;
    String value;
    boolean isSession = false;

    public static QueryParam parseParam(String stuff) {
        QueryParam obj = null;

        if (stuff == null)
            return obj;
        stuff = stuff.trim();
        if (TextUtils.isEmpty(stuff))
            return obj;

        String[] params = stuff.split("=");

        if (params.length != 2)
            return obj;

        obj = new QueryParam();
        obj.key = params[0];

        if (obj.key == null) {
            obj = null;
            return obj;
        }

        // Matching is case-sensitive, and "sessionid" matches anywhere in the key, as in
        // "jsessionid".
        if ("sid".equals(obj.key)
                || "phpsessid".equals(obj.key)
                || "session-getId".equals(obj.key)
                || "session_id".equals(obj.key)
                || obj.key.contains("sessionid")) {
            obj.isSession = true;
        } else {
            obj.value = params[1];
        }

        return obj;
    }
}
