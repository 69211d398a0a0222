/*
 * Request whose getUrl returns an empty string and which sends no headers or cookies; its config,
 * position and channel fields are public and mutable.
 */
package unnamed;

import java.util.Map;

public class PlaceholderRequest extends BaseRequest3 {
    public SceneConfig config;
    public int position;
    public String channel;

    @Override
    public String getUrl() {
        String url = "" +
                "";
        return url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Map<String, String> getCookies() {
        return null;
    }
}
