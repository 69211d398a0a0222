/*
 * Wraps an ad template as a feed card with type 100 and tt 20. It decides whether an existing view
 * must be rebuilt for the ad. It stores and rebuilds the card as JSON, with the ad's own extra
 * JSON nested under adTemplate beside the base fields.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.impl.ContainerAd;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateAd extends TemplateBase {

    public AdTemplateBase adTemplate;

    /**
     * adTemplate must be non-null, since its unique id is read here; the card's uniqueid is the
     * ad's.
     */
    public TemplateAd(AdTemplateBase adTemplate) {
        this.adTemplate = adTemplate;
        this.type = 100;
        this.uniqueid = adTemplate.getUniqueId();
        this.tt = 20;
    }

    /**
     * Used by fromJsonString, which fills the fields itself.
     */
    public TemplateAd() {
    }

    /**
     * Returns false when this card has no ad, and true when the view is not an ad container.
     * Otherwise it returns true only when the view's ad has a different adSourceInfo by !=. A view
     * whose template or ad is null gives false.
     */
    public boolean isAdChanged(final View view) {
        boolean result = false;

        if (adTemplate != null) {
            if (!(view instanceof ContainerAd)) {
                // 原来不是广告，现在要变成广告view，需要改变
                result = true;
            } else {
                TemplateAd t = (TemplateAd) ((ContainerAd) view).getTemplate();
                if ((t != null) && (t.adTemplate != null)) {
                    result = adTemplate.adSourceInfo != t.adTemplate.adSourceInfo;
                }
            }
        }
        return result;
    }

    @Override
    public String toJsonString() {
        JSONObject jsonObject = toJson();
        return jsonObject != null ? jsonObject.toString() : null;
    }

    /**
     * Returns null when there is no ad or the ad gives no extra JSON; superToJson then adds the
     * base fields. On JSONException the stack trace is printed and the object built so far is
     * returned.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        if (adTemplate != null) {
            jsonObject = new JSONObject();
            try {
                JSONObject extraJson = adTemplate.getExtraJson();
                if (extraJson != null) {
                    jsonObject.put("adTemplate", extraJson);
                } else {
                    return null;
                }
                superToJson(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Returns null unless the stored JSON parses and AdTemplateBase.checkTemplate accepts the
     * nested adTemplate. Type starts at 100 but is replaced by the stored type, which reads as 0
     * if missing.
     */
    public static TemplateAd fromJsonString(final String jsonString) {
        TemplateAd result = null;
        TemplateAd template = new TemplateAd();
        template.type = 100;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            template.tt = jsonObject.optInt("tt");
            template.index = jsonObject.optInt("index");
            template.requestTs = jsonObject.optLong("requestTs");
            template.responseTs = jsonObject.optLong("responseTs");

            template.scene = jsonObject.optInt("scene");
            template.subscene = jsonObject.optInt("subscene");
            template.referScene = jsonObject.optInt("referScene");
            template.referSubscene = jsonObject.optInt("referSubscene");
            template.rootScene = jsonObject.optInt("rootScene");
            template.rootSubscene = jsonObject.optInt("rootSubscene");
            template.customViewWidth = jsonObject.optInt("customViewWidth");

            template.forceIgnorePadding = jsonObject.optBoolean("forceIgnorePadding");
            template.showBottomDivider = jsonObject.optBoolean("showBottomDivider");
            template.stype = jsonObject.optString("stype");
            template.forceHideIgnoreButton = jsonObject.optBoolean("forceHideIgnoreButton");
            template.forceJumpVideoDetail = jsonObject.optBoolean("forceJumpVideoDetail");
            template.forceShowOnTop = jsonObject.optBoolean("forceShowOnTop");
            template.forceShowFullscreen = jsonObject.optBoolean("forceShowFullscreen");

            template.action = jsonObject.optInt("action");
            template.channel = jsonObject.optString("channel");
            template.type = jsonObject.optInt("type");
            template.uniqueid = jsonObject.optString("uniqueid");

            template.adTemplate = AdTemplateBase.checkTemplate(jsonObject.optJSONObject("adTemplate"));

            if (template.adTemplate != null) {
                result = template;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
