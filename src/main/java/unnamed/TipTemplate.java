/*
 * Wraps one tip text, set only through the constructor, as a template whose JSON is the inherited
 * fields written by superToJson plus a tipContent key.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import org.json.JSONObject;

public class TipTemplate extends TemplateBase {
    String tipContent;

    @Override
    public String toJsonString() {
        return toJson().toString();
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        this.superToJson(json);
        JsonUtils2.putString(json, "tipContent", tipContent);
        return json;
    }

    public TipTemplate(String content) {
        tipContent = content;
    }

    public String getTipContent() {
        return tipContent;
    }
}
