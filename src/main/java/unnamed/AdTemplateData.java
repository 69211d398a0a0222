/*
 * Holds an ad's display data (title, description, button text, content image, image list, icon,
 * size and duration) and converts it to and from JSON. fromJson reads each field with the opt
 * getters, so an absent key becomes an empty string or 0 rather than an error, and it expands the
 * "imgs" array into a String array for getScreenshots. toJson writes the same keys back, plus
 * interactionType and imageMode. The AdInfo3 getters expose these fields, with the title serving
 * as the app name and desc as the short description.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdTemplateData extends AdInfo3 {
    private String btnText;

    private String contentImgUrl;

    private String desc;

    private int duration;

    private int height;

    private JSONArray imageArray;

    private String[] imageUrls;

    private String icon;

    int imageMode;

    private int interactionType;

    private String title;

    private int width;

    /**
     * fromJson builds its instances with type 8.
     */
    public AdTemplateData(int type) {
        super(type);
    }

    @Override
    public String getAppName() {
        return this.title;
    }

    @Override
    public AdStateController getController() {
        return null;
    }

    @Override
    public String[] getScreenshots() {
        // A single content image takes priority over the image list. For example, contentimg "a"
        // with imgs ["b","c"] yields ["a"]. When neither is present the result is an empty array,
        // not null.
        if (!TextUtils.isEmpty(this.contentImgUrl))
            return new String[] { this.contentImgUrl };
        if (this.imageUrls != null && this.imageUrls.length > 0)
            return this.imageUrls;
        return new String[0];
    }

    @Override
    public int[] getSizes() {
        // Both dimensions must be positive. A missing "w" or "h" key reads as 0 in fromJson, so
        // the size comes back null.
        if (this.width > 0 && this.height > 0)
            return new int[] { this.width, this.height };
        return null;
    }

    @Override
    public String getShortDesc() {
        return this.desc;
    }

    public static AdTemplateData fromJson(JSONObject json) {
        AdTemplateData result = null;
        int imageCount;
        if (json != null) {
            try {
                AdTemplateData data = new AdTemplateData(8);
                data.contentImgUrl = json.optString("contentimg");
                data.title = json.optString("title");
                data.desc = json.optString("desc");
                data.btnText = json.optString("btntext");
                data.height = json.optInt("h");
                data.width = json.optInt("w");
                data.duration = json.optInt("duration");
                // The raw array is kept so that toJson can write the same "imgs" value back
                // unchanged.
                data.imageArray = json.optJSONArray("imgs");
                data.icon = json.optString("icon");
                if (data.imageArray != null) {
                    imageCount = data.imageArray.length();
                    if (imageCount > 0) {
                        ArrayList<String> urlList = new ArrayList<>(imageCount);
                        for (int j = 0; j < imageCount; j++) {
                            // optString converts each element to a string, so a non-string entry
                            // is added in its string form instead of being skipped.
                            String imageUrl = data.imageArray.optString(j);
                            if (imageUrl != null)
                                urlList.add(imageUrl);
                        }
                        // The array is sized to the number of URLs actually collected.
                        data.imageUrls = new String[urlList.size()];
                        urlList.toArray(data.imageUrls);
                    }
                }
                // result is assigned only after every field has been read, so any Throwable thrown
                // above makes fromJson return null rather than a half-filled object.
                result = data;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public JSONObject toJson() {
        // JSONObject.put with a null value leaves that key out, so unset string fields and a
        // missing image array do not appear in the output.
        JSONObject json = new JSONObject();
        try {
            json.put("contentimg", this.contentImgUrl);
            json.put("h", this.height);
            json.put("w", this.width);
            json.put("title", this.title);
            json.put("desc", this.desc);
            json.put("btntext", this.btnText);
            json.put("duration", this.duration);
            json.put("imgs", this.imageArray);
            json.put("icon", this.icon);
            json.put("interactionType", this.interactionType);
            json.put("imageMode", this.imageMode);
            return json;
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
            return null;
        }
    }
}
