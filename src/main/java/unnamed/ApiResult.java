/*
 * Wraps a JSON reply's errno, message and data as plain fields, filled by parse.
 */
package unnamed;

import org.json.JSONObject;

public class ApiResult {
    public int errno;
    public String errMsg;
    public String data;

    static ApiResult parse(JSONObject response) {
        ApiResult result = null;
        if (response != null) {
            result = new ApiResult();
            // A missing errno reads as -1; a missing errmsg or data reads as an empty string.
            result.errno = response.optInt("errno", -1);
            result.errMsg = response.optString("errmsg");
            result.data = response.optString("data");
        }
        return result;
    }
}
