/*
 * Extends the news template's JSON with a main title, subtitle, extra text and a nested novel
 * object, added only when the parent produces an object.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import org.json.JSONObject;

public class TemplateNovelNews extends TemplateNews {

    public String mainTitle;
    public String subtitle;
    public String extraText;
    public JSONObject recNovel;

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        if (jsonObject != null) {
            JsonUtils.putString(jsonObject, "maintitle", mainTitle);
            JsonUtils.putString(jsonObject, "subtitle", subtitle);
            // extraText is written under the key r1.
            JsonUtils.putString(jsonObject, "r1", extraText);
            JsonUtils.putJsonObject(jsonObject, "rec_novel", recNovel);
        }
        return jsonObject;
    }
}
