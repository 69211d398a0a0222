/*
 * Success side of a JSON request: receives the parsed object plus optional extra arguments.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback extends ErrorCallback2<JSONObject> {
    void onSuccess(JSONObject data, Object... args);
}
