/*
 * Handles a JSON icon lookup for a page shortcut. The reply's icon URL, or a bundled default when
 * none is usable, is fetched as a square bitmap, and ShortcutIconCallback then builds the shortcut
 * from the keyword and page URL kept here.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public final class FreqVisitIconLoader extends JsonResponseHandler<JSONObject> {
    final String keyword;
    final String pageUrl;

    public FreqVisitIconLoader(String keyword, String pageUrl) {
        this.keyword = keyword;
        this.pageUrl = pageUrl;
    }

    public void onSuccess(String callbackId, JSONObject response) {
        String l = null;
        try {
            // A missing errno or data key throws and is swallowed, which leaves l null so the
            // default icon loads; errno values other than 0 and 2 also leave it null.
            int errno = response.getInt("errno");
            JSONObject data = response.getJSONObject("data");
            switch (errno) {
                case 0:
                    l = data.getString("icon");
                    break;
                case 2:
                    String ll = data.getString("icon");
                    // A blank or literal "null" icon becomes "", which loadIcon also treats as
                    // empty.
                    if (!(ll == null || "".equals(ll.trim()) || "null".equals(ll.trim()))) {
                        l = ll;
                    }
                    if (l == null) {
                        l = "";
                        break;
                    }
                    break;
            }
        } catch (Exception e) {
        }
        loadIcon(l);
    }

    public void onFailure(String callbackId, String error) {
        loadIcon((String) null);
    }

    void loadIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            url = AssetsHelper.ASSETS.toAssetUrl("images/freqvisit/default.png");
        }
        // Width and height both use the platform launcher icon size, and the image is
        // center-cropped to it.
        int iconSize = (int) AppContext.context.getResources().getDimension(android.R.dimen.app_icon_size);
        CacheRequestHelper.loadBitmap(new GetRequestBuilder().setUrl(url).setCallback(new ShortcutIconCallback(this)).setSize(iconSize, iconSize).setCenterClip().disableCallbacks().enableNoStore().build());
    }
}
