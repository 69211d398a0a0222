/*
 * Extends the news template's JSON with three extra string fields, added under the keys nvcontent,
 * nvpv and callNativePage whenever the parent produces an object.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import org.json.JSONObject;

public class NvNews extends TemplateNews {

    public String nvContent;
    public String nvPv;
    public String callNativePage;

    public NvNews() {
        super();
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        if (jsonObject != null) {
            JsonUtils.putString(jsonObject, "nvcontent", nvContent);
            JsonUtils.putString(jsonObject, "nvpv", nvPv);
            JsonUtils.putString(jsonObject, "callNativePage", callNativePage);
        }
        return jsonObject;
    }

}
