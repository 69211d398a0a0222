package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad model read from and written back to JSON; fromJson always builds it with type 8.
 */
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

    /**
     * A single content image wins over the image list. Never null: an empty array when neither is
     * set.
     */
    @Override
    public String[] getScreenshots() {
        if (!TextUtils.isEmpty(this.contentImgUrl))
            return new String[] { this.contentImgUrl };
        if (this.imageUrls != null && this.imageUrls.length > 0)
            return this.imageUrls;
        return new String[0];
    }

    /**
     * Null unless both width and height are positive.
     */
    @Override
    public int[] getSizes() {
        if (this.width > 0 && this.height > 0)
            return new int[] { this.width, this.height };
        return null;
    }

    @Override
    public String getShortDesc() {
        return this.desc;
    }

    /**
     * Returns null for null input or when parsing throws. Missing keys take the opt defaults: an
     * empty string or 0.
     */
    public static AdTemplateData fromJson(JSONObject json) {
        AdTemplateData adTemplateData = null;
        int i;
        if (json != null) {
            try {
                AdTemplateData adTemplateData1 = new AdTemplateData(8);
                adTemplateData1.contentImgUrl = json.optString("contentimg");
                adTemplateData1.title = json.optString("title");
                adTemplateData1.desc = json.optString("desc");
                adTemplateData1.btnText = json.optString("btntext");
                adTemplateData1.height = json.optInt("h");
                adTemplateData1.width = json.optInt("w");
                adTemplateData1.duration = json.optInt("duration");
                adTemplateData1.imageArray = json.optJSONArray("imgs");
                adTemplateData1.icon = json.optString("icon");
                if (adTemplateData1.imageArray != null) {
                    i = adTemplateData1.imageArray.length();
                    // Entries keep their order; an empty imgs array leaves imageUrls null.
                    if (i > 0) {
                        ArrayList<String> arrayList = new ArrayList<>(i);
                        for (int j = 0; j < i; j++) {
                            String imageUrl = adTemplateData1.imageArray.optString(j);
                            if (imageUrl != null)
                                arrayList.add(imageUrl);
                        }
                        adTemplateData1.imageUrls = new String[arrayList.size()];
                        arrayList.toArray(adTemplateData1.imageUrls);
                    }
                }
                adTemplateData = adTemplateData1;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return adTemplateData;
    }

    /**
     * Writes the keys fromJson reads plus interactionType and imageMode, which fromJson does not
     * restore. Returns null if a put fails.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jSONObject1 = new JSONObject();
        try {
            jSONObject1.put("contentimg", this.contentImgUrl);
            jSONObject1.put("h", this.height);
            jSONObject1.put("w", this.width);
            jSONObject1.put("title", this.title);
            jSONObject1.put("desc", this.desc);
            jSONObject1.put("btntext", this.btnText);
            jSONObject1.put("duration", this.duration);
            jSONObject1.put("imgs", this.imageArray);
            jSONObject1.put("icon", this.icon);
            jSONObject1.put("interactionType", this.interactionType);
            jSONObject1.put("imageMode", this.imageMode);
            return jSONObject1;
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
            return null;
        }
    }
}
