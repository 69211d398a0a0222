/*
 * Handles the JSON reply of an icon lookup, then adds the record through addSuggestion with type
 * 0. The icon comes from the first object of the "result" array. An empty array, a missing field
 * or any parse exception leaves no icon, and a random default icon is used instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class IconSuggestCallback extends JsonResponseHandler<JSONObject> {
    final Context context;
    final RecordInfo source;
    final ItemListener callback;

    IconSuggestCallback(Context context, RecordInfo item, ItemListener callback) {
        super();
        this.context = context;
        this.source = item;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String url, JSONObject json) {
        String logoUrl = null;
        try {
            JSONArray array = json.getJSONArray("result");
            if (array != null && array.length() != 0) {
                String icon = array.optJSONObject(0).getString("icon");
                logoUrl = icon.isEmpty() ? "" : icon;
            } else {
                logoUrl = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(logoUrl)) {
            logoUrl = FrequentVisitHelper.randomDefaultIcon(); // random default icon if fetch all failed.
        }
        FrequentVisitHelper.addSuggestion(context, source, 0, logoUrl, callback);
    }

    /**
     * A failed request adds nothing and never calls the listener.
     */
    @Override
    public void onFailure(String url, String error) {
    }
}
