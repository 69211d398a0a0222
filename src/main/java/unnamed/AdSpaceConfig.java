/*
 * Describes one ad-space request: its type, supported templates, extras, selection flag and scene,
 * with JSON round-tripping for the type and templates only.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求参数
 *
 */
public class AdSpaceConfig {
    // 扩展参数
    public HashMap<String, Object> extras = new HashMap<String, Object>();
    // 广告位类型
    public int adSpaceType;
    // 支持的模板
    public int[] supportTemplates;

    public boolean selected = false;

    // Scene of the page that asks for the ad (NewsScene values); 0 when the requester sets none.
    public int scene;

    public AdSpaceConfig() {
        // -1 marks an unset type, and fromJson uses the same default when the key is missing.
        adSpaceType = -1;
    }

    // 设置广告位类型
    public AdSpaceConfig withAdSpaceType(int adSpaceType) {
        this.adSpaceType = adSpaceType;
        return this;
    }

    /**
     * Returns null for null or empty input. On malformed JSON the exception is printed and a
     * config is still returned with whatever was filled before the failure. For example, a
     * non-integer third template leaves adSpaceType set and the array at full length, with later
     * slots 0.
     */
    public static AdSpaceConfig fromJson(String json) {
        AdSpaceConfig config = null;
        if (!TextUtils.isEmpty(json)) {
            config = new AdSpaceConfig();
            try {
                JSONObject jsonObject = new JSONObject(json);
                config.adSpaceType = jsonObject.optInt("adSpaceType", -1);
                JSONArray array = jsonObject.optJSONArray("supportTemplates");
                if (array != null) {
                    config.supportTemplates = new int[array.length()];
                    for (int i = 0; i < array.length(); ++i) {
                        config.supportTemplates[i] = array.getInt(i);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    /**
     * Writes only adSpaceType and, when the array is not empty, supportTemplates. extras, selected
     * and scene are not written, so fromJson(toJson()) loses them.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        JsonUtils3.putJsonInt(jsonObject, "adSpaceType", adSpaceType);
        if (supportTemplates != null && supportTemplates.length > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i : supportTemplates) {
                try {
                    jsonArray.put(i);
                } catch (Exception e) {
                }
            }
            JsonUtils3.putJsonArray(jsonObject, "supportTemplates", jsonArray);
        }
        return jsonObject.toString();
    }
}
