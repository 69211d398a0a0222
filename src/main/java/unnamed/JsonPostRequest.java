package unnamed;

import org.json.JSONObject;

/**
 * A report to POST: the URL and the JSON body.
 */
public class JsonPostRequest {
    private final String url;
    private final JSONObject jsonBody;

    public JsonPostRequest(String url, JSONObject jsonBody) {
        this.url = url;
        this.jsonBody = jsonBody;
    }

    public String getUrl() {
        return url;
    }

    public JSONObject getJsonBody() {
        return jsonBody;
    }
}
