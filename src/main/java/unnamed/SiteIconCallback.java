/*
 * Parses the icon lookup response and always ends by adding the site to the frequent-visit grid
 * with type 0, falling back to a random default icon.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

class SiteIconCallback extends JsonResponseHandler<JSONObject> {

    final AddFavCard owner;
    final RecordInfo site;

    SiteIconCallback(AddFavCard owner, RecordInfo site) {
        this.owner = owner;
        this.site = site;
    }

    @Override
    public void onSuccess(String url, JSONObject result) {
        String icon = null;
        try {
            int errNo;
            JSONObject data;
            errNo = result.getInt("errno");
            data = result.getJSONObject("data");
            // errno 0 takes the icon as is; errno 2 turns a blank or "null" icon into ""; any
            // other errno leaves the icon null.
            switch (errNo) {
                case 0:
                    icon = data.getString("icon");
                    break;
                case 2:
                    icon = data.getString("icon");
                    if (icon == null || "".equals(icon.trim()) || "null".equals(icon.trim())) {
                        icon = "";
                    }
                    break;
                default:
                    break;
            }
            deliverIcon(icon);
        } catch (Exception e) {
            onFailure(url, "exception");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, String error) {
        deliverIcon(null);
    }

    /**
     * Example: errno 2 with icon " null " becomes "", which is empty, so a random default icon is
     * used.
     */
    void deliverIcon(String logoUrl) {
        if(TextUtils.isEmpty(logoUrl)) {
            logoUrl = FrequentVisitHelper.randomDefaultIcon();
        }
        owner.addFavorite(site, 0, logoUrl);
    }
}
