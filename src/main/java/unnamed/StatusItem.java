/*
 * Turns a JSON array of per-url reaction counts into StatusItem objects, mapping url, zan to likes
 * and cai to dislikes, with missing keys read as empty strings.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusItem {
    public String url;
    public String likes;
    public String dislikes;

    public StatusItem() {
    }

    public static List<StatusItem> parseList(Context context, long requestTs, long responseTs, UrlListRequest request, JSONArray array) {
        if (array == null) {
            // This empty list is immutable, unlike the list built below, so callers must not add
            // to it.
            return Collections.emptyList();
        }

        List<StatusItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                // Entries whose get fails with JSONException, or that are not objects, are skipped,
                // so the output can be shorter than the array.
                JSONObject json = (JSONObject) array.get(i);
                StatusItem item = parseItem(context, i, requestTs, responseTs, request, json);
                if (item != null) {
                    list.add(item);
                }
            } catch (JSONException | ClassCastException e) {
                // ignore
            }
        }
        return list;
    }

    /**
     * Returns null only for a null object, which parseList then drops. Numeric counts come back as
     * text, e.g. a zan of 12 becomes "12".
     */
    static StatusItem parseItem(Context context, int index, long requestTs, long responseTs, UrlListRequest request, JSONObject json) {
        StatusItem item = null;
        if (json != null) {
            item = new StatusItem();
            item.url = json.optString("url");
            item.likes = json.optString("zan");
            item.dislikes = json.optString("cai");
        }
        return item;
    }
}
