/*
 * Holds one related-news entry parsed from a JSON object.
 */
package unnamed;

import org.json.JSONObject;

public class NewsItem {
    String transUrl;
    private String img;
    private String title;

    public static String getImg(NewsItem item) {
        return item.img;
    }

    public static String getTitle(NewsItem item) {
        return item.title;
    }

    public NewsItem(JSONObject json) {
        // optString gives an empty string for a missing key, so none of the three fields ends up
        // null.
        this.img = json.optString("img");
        this.title = json.optString("title");
        this.transUrl = json.optString("trans_url");
    }
}
