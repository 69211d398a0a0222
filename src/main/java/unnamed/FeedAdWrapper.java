/*
 * Adapts a NativeAdData to the AdInfo3 interface. App name, description and screenshots come from
 * the ad's title, description and image URLs, and toJson copies its display fields. It offers no
 * controller and no sizes; both getters return null.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedAdWrapper extends AdInfo3 {
    /**
     * Every getter dereferences it without a check, so it must be set before any of them runs.
     */
    private NativeAdData adData;

    @Override
    public AdStateController getController() {
        return null;
    }

    @Override
    public int[] getSizes() {
        return null;
    }

    public NativeAdData getAdData() {
        return this.adData;
    }

    @Override
    public String getAppName() {
        return this.adData.getTitle();
    }

    @Override
    public String getShortDesc() {
        return this.adData.getDesc();
    }

    @Override
    public String[] getScreenshots() {
        List<String> list = this.adData.getImageUrls();
        // A null image list gives null, not an empty array.
        return list == null ? null : list.toArray(new String[list.size()]);
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", this.adData.getTitle());
            jsonObject.put("desc", this.adData.getDesc());
            jsonObject.put("icon_url", this.adData.getIconUrl());
            jsonObject.put("img_url", this.adData.getImageUrl());
            jsonObject.put("is_app", this.adData.isApp());
            jsonObject.put("app_status", this.adData.getAppStatus());
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    protected FeedAdWrapper() {
        super(0);
    }
}
