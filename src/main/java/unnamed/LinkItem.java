/*
 * Pairs a link target with a title and builds single items or lists of them from org.json data.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LinkItem {
    public final String href;
    public final String title;
    
    public LinkItem(String href, String title)
    {
        this.href = href;
        this.title = title;
    }

    public static LinkItem fromJson(JSONObject object) {
        LinkItem item = null;
        if (object == null) {
            return item;
        }
        // The target is read from the key "herf"; missing keys give empty strings through
        // optString.
        item = new LinkItem(object.optString("herf"), object.optString("title"));
        return item;
    }

    /**
     * A null array gives null; entries that are not objects yield null from fromJson and are left
     * out.
     */
    public static ArrayList<LinkItem> listFromJsonArray(JSONArray array) {
        ArrayList<LinkItem> items = null;
        if (array == null) {
            return items;
        }
        items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            LinkItem item = fromJson(array.optJSONObject(i));
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }
}
