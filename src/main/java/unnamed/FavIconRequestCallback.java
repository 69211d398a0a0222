/*
 * Handles the icon lookup reply and then saves the favorite with an icon URL. Success, failure and
 * parse errors all end in a call to saveFavoriteWithIcon, which falls back to a random default
 * icon.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.activity.AddFavoritesActivity;

import org.json.JSONObject;

public class FavIconRequestCallback extends JsonResponseHandler<JSONObject> {
    final AddFavoritesActivity activity;
    final RecordInfo callback;

    public FavIconRequestCallback(AddFavoritesActivity activity, RecordInfo callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String url, JSONObject data) {
        try {
            String icon = null;
            // A missing errno or data key throws here, which routes to onFailure and so to the
            // default icon.
            int errno = data.getInt("errno");
            JSONObject datas = data.getJSONObject("data");

            // Errno 0 takes the icon as given. Errno 2 also blanks an icon that is empty,
            // whitespace or the text "null". Any other errno leaves icon null.
            switch (errno) {
                case 0:
                    icon = datas.getString("icon");
                    break;
                case 2:
                    icon = datas.getString("icon");
                    if (null == icon || "".equals(icon.trim()) || "null".equals(icon.trim())) {
                        icon = "";
                    }
                    break;
            }

            saveFavoriteWithIcon(icon);
        } catch (Exception e) {
            onFailure(url, "exception");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, String error) {
        saveFavoriteWithIcon(null);
    }

    void saveFavoriteWithIcon(String url) {
        // Null or empty input gets a random default; for example, errno 2 with icon "null" arrives
        // here as "" and gets a default.
        String iconUrl = TextUtils.isEmpty(url) ? FrequentVisitHelper.randomDefaultIcon() : url;
        AddFavoritesActivity.runAddFavoriteEntry(activity, callback, 0, iconUrl);
    }
}
