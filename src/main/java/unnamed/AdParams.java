package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** What an ad request asks for: the ad space type (-1 until set). Equal params map to one view. */
public class AdParams {
    public int adSpaceType = -1;

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("adSpaceType", adSpaceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** Params from toJson text; defaults when the text is null or not JSON. */
    public static AdParams fromJson(String text) {
        AdParams params = new AdParams();
        if (text != null) {
            try {
                params.adSpaceType = new JSONObject(text).optInt("adSpaceType", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdParams && ((AdParams) o).adSpaceType == adSpaceType;
    }

    @Override
    public int hashCode() {
        return adSpaceType;
    }
}
