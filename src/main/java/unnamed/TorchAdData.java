/*
 * Ad content for a template, filled by fromJson from a JSON object and written back by toJson
 * under the same keys. fromJson reads each field with the opt methods, so a missing key becomes ""
 * or 0, and it gathers the url of each object in the imgs array into imgUrls. The getters fall
 * back in order: the app name comes from the app info, then ext_text; screenshots come from
 * contentimg, then the imgs urls. isValid decides whether the parsed data is complete enough to
 * show.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TorchAdData extends AdInfo3 {

    private String logoUrl;
    private String contentImageUrl;
    private String title;
    private String desc;
    private String buttonText;
    private String extText;
    private int height;
    private int width;
    private String video;
    private int duration;
    private int plid;
    /**
     * The raw array is kept so toJson can write it back and isValid can check its length.
     */
    private JSONArray imgs;
    private String[] imgUrls;
    private AppInfo2 info;
    private String icon;

    public TorchAdData(int source) {
        super(source);
    }

    @Override
    public AdStateController getController() {
        return null;
    }

    /**
     * Falls back from the app info's name to ext_text to "", so the result is never null; an info
     * named "" with ext_text "Shop" returns "Shop".
     */
    @Override
    public String getAppName() {
        if (info == null) {
            return TextUtils.isEmpty(extText) ? "" : extText;
        }
        return TextUtils.isEmpty(info.getAppName()) ? (TextUtils.isEmpty(extText) ? "" : extText) : info.getAppName();
    }

    @Override
    public AppInfo2 getModel() {
        return info;
    }

    public void setInfo(AppInfo2 info) {
        this.info = info;
    }

    @Override
    public String getShortDesc() {
        return desc;
    }

    /**
     * A non-empty contentimg wins as a one-item array, then the imgs urls; with neither, an empty
     * array is returned, not null.
     */
    @Override
    public String[] getScreenshots() {
        if (!TextUtils.isEmpty(contentImageUrl)) {
            return new String[]{contentImageUrl};
        }
        if (imgUrls != null && imgUrls.length > 0) {
            return imgUrls;
        }
        return new String[0];
    }

    /**
     * Both dimensions must be positive, so w 0 with h 300 gives null.
     */
    @Override
    public int[] getSizes() {
        return width > 0 && height > 0 ? new int[]{width, height} : null;
    }

    public String getVideo() {
        return video;
    }

    public int getDuration() {
        return duration;
    }

    void parseInfo(JSONObject info) {
        this.info = AppInfo2.parse(info);
    }

    public int getPlid() {
        return plid;
    }


    /**
     * Numeric fields are written even when zero, and a null imgs is left out because
     * JSONObject.put removes a key given null. A JSONException drops the partial object and
     * returns null.
     */
    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("logo", logoUrl);
            object.put("contentimg", contentImageUrl);
            object.put("title", title);
            object.put("desc", desc);
            object.put("btntext", buttonText);
            object.put("ext_text", extText);
            object.put("h", height);
            object.put("w", width);
            object.put("video", video);
            object.put("duration", duration);
            object.put("plid", plid);
            object.put("imgs", imgs);
            object.put("icon", icon);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return object;
    }

    @Override
    public String getImageUrl() {
        return logoUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getVideoUrl() {
        return video;
    }

    public String getDesc() {
        return desc;
    }

    /** The "icon" of the ad, shown as its source badge. */
    public String getAdIconUrl() {
        return icon;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getContentImageUrl() {
        return contentImageUrl;
    }

    public AppInfo2 getAppInfo() {
        return info;
    }

    /** {width, height}, or null unless both are positive. */
    public int[] getSize() {
        return getSizes();
    }

    /** The urls of the imgs array, or null when it has none. */
    public String[] getImgs() {
        return imgUrls;
    }

    /**
     * Returns null for a null object or if parsing throws; otherwise a missing key gives "" or 0
     * instead of an error.
     */
    public static TorchAdData fromJson(JSONObject object) {
        if (object != null) {
            try {
                TorchAdData data = new TorchAdData(2);
                data.logoUrl = object.optString("logo");
                data.contentImageUrl = object.optString("contentimg");
                data.title = object.optString("title");
                data.desc = object.optString("desc");
                data.buttonText = object.optString("btntext");
                data.extText = object.optString("ext_text");
                data.height = object.optInt("h");
                data.width = object.optInt("w");
                data.video = object.optString("video");
                data.duration = object.optInt("duration");
                data.plid = object.optInt("plid");
                data.imgs = object.optJSONArray("imgs");
                data.icon = object.optString("icon");

                //=============parse imgs===========
                if (data.imgs != null) {
                    int len = data.imgs.length();
                    if (len > 0) {
                        List<String> imgUrls = new ArrayList<>(len);
                        for (int i = 0; i < len; i++) {
                            JSONObject imageObj = data.imgs.optJSONObject(i);
                            if (imageObj == null) continue;
                            String url = imageObj.optString("url");
                            if (url == null) continue;
                            imgUrls.add(url);
                        }
                        // The array is sized from the list, so skipped elements leave no gaps.
                        data.imgUrls = new String[imgUrls.size()];
                        imgUrls.toArray(data.imgUrls);
                    }
                }
                return data;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Requires three things: a picture (non-empty contentimg or non-empty imgs), a name (title,
     * ext_text or the app info's name) and a non-empty desc. Example: contentimg "", one imgs
     * element, title "", ext_text "X" and desc "d" pass, but the same with desc "" fails. Null
     * fails.
     */
    public static boolean isValid(TorchAdData ret) {
        boolean isValid = ret != null
                && (!TextUtils.isEmpty(ret.contentImageUrl) || (ret.imgs != null && ret.imgs.length() != 0)) &&
                (!TextUtils.isEmpty(ret.title) || !TextUtils.isEmpty(ret.extText)
                        || (ret.info != null && !TextUtils.isEmpty(ret.info.getAppName()))) &&
                !TextUtils.isEmpty(ret.desc);

        return isValid;
    }
}
