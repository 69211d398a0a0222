/*
 * Base model for feed templates, holding the shared scene routing fields, report flags and list
 * links. superToJson and superParseJson write and read the shared fields under identical keys, so
 * those fields survive a round trip through a JSON string. createFromJsonString reads the tt field
 * and hands the whole string to the matching subclass factory. getSceneCommData packages the
 * routing fields into a SceneConfig.
 */
package com.qihoo360.newssdk.protocol.model;

import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FeatureSwitch2;
import unnamed.JsonUtils2;
import unnamed.SceneConfig;
import unnamed.SdkParams;
import unnamed.TemplateAccount;
import unnamed.TemplateAd;
import unnamed.TemplateIndexComparator;
import unnamed.TemplateItem;
import unnamed.NewsItem3;
import unnamed.VideoTemplate;
import unnamed.TopIndexTemplate;
import unnamed.ArrayTemplateBuilder;

public abstract class TemplateBase {

    public String uniqueid;
    public String postfix;
    public String channel;
    public static final Comparator<TemplateBase> COMPARATOR = new TemplateIndexComparator();
    public TemplateBase parentTemplate;
    public int tt;// template type, selects the concrete class when parsing
    public int index;
    public int type;
    public long requestTs;
    public long responseTs;
    public int scene;
    public int subscene;
    public int referScene;
    public int referSubscene;
    public int rootScene;
    public int rootSubscene;
    public int customViewWidth;
    public boolean forceIgnorePadding;
    public boolean showBottomDivider;

    public String stype;
    public String customSign = "";

    public boolean forceHideIgnoreButton;
    public boolean forceJumpVideoDetail;
    public boolean forceShowOnTop;
    public boolean forceShowFullscreen;

    public int action;
    /**
     * superToJson does not write these report-bookkeeping flags, and superParseJson does not read
     * them.
     */
    public boolean pv_reported = false;
    public boolean click_reported = false;
    public boolean pv_added = false;
    public long latest_pv_ts = 0;
    public boolean isIgnored = false;
    public boolean isShowExporter = false;
    public boolean isJumpExportApp = false;
    /**
     * List neighbours, parentTemplate and position (default -1) are also left out of the JSON
     * written here.
     */
    public TemplateBase nextTemplate;
    public TemplateBase preTemplate;
    public int position = -1;
    public boolean pv_reported_list = false;
    public boolean playAuto_reported = false;
    public boolean play_reported = false;
    public boolean ptime_reported = false;
    public boolean fromCache;
    public boolean needWaitingPvReport = false;
    public boolean fstld = false;
    public boolean isReportTag = false;

    /**
     * Builds a new SceneConfig on each call. Navigation modes come from global SdkParams rather
     * than the template, flag is always false, and referScene/referSubscene are not copied.
     */
    public SceneConfig getSceneCommData(){
        SceneConfig sceneConfig = new SceneConfig();
        sceneConfig.scene = scene;
        sceneConfig.subscene = subscene;
        sceneConfig.navigationMode = SdkParams.getNavigationMode();
        sceneConfig.navigationSubMode = SdkParams.getNavigationSubMode();
        sceneConfig.rootScene = rootScene;
        sceneConfig.rootSubscene = rootSubscene;
        sceneConfig.customViewWidth = customViewWidth;
        sceneConfig.forceIgnorePadding = forceIgnorePadding;
        sceneConfig.showBottomDivider = showBottomDivider;
        sceneConfig.flag = false;
        sceneConfig.sceneStyle = stype;
        return sceneConfig;
    }

    /**
     * Does nothing on null. Each key written here is read back by superParseJson.
     */
    public void superToJson(JSONObject jo) {
        if (jo == null) {
            return;
        }
        JsonUtils2.putInt(jo, "tt", tt);
        JsonUtils2.putInt(jo, "index", index);
        JsonUtils2.putLong(jo, "requestTs", requestTs);
        JsonUtils2.putLong(jo, "responseTs", responseTs);
        JsonUtils2.putInt(jo, "scene", scene);
        JsonUtils2.putInt(jo, "subscene", subscene);
        JsonUtils2.putInt(jo, "referScene", referScene);
        JsonUtils2.putInt(jo, "referSubscene", referSubscene);
        JsonUtils2.putInt(jo, "rootScene", rootScene);
        JsonUtils2.putInt(jo, "rootSubscene", rootSubscene);
        JsonUtils2.putInt(jo, "customViewWidth", customViewWidth);
        JsonUtils2.putBoolean(jo, "forceIgnorePadding", forceIgnorePadding);
        JsonUtils2.putBoolean(jo, "showBottomDivider", showBottomDivider);
        JsonUtils2.putString(jo, "stype", stype);
        JsonUtils2.putBoolean(jo, "forceHideIgnoreButton", forceHideIgnoreButton);
        JsonUtils2.putBoolean(jo, "forceJumpVideoDetail", forceJumpVideoDetail);
        JsonUtils2.putBoolean(jo, "forceShowOnTop", forceShowOnTop);
        JsonUtils2.putBoolean(jo, "forceShowFullscreen", forceShowFullscreen);
        JsonUtils2.putInt(jo, "action", action);
        JsonUtils2.putString(jo, "channel", channel);
        JsonUtils2.putInt(jo, "type", type);
        JsonUtils2.putString(jo, "customSign", customSign);
        JsonUtils2.putString(jo, "uniqueid", uniqueid);
    }

    public abstract JSONObject toJson();

    public abstract String toJsonString();

    /**
     * The opt getters fill missing keys with 0, false or the empty string. A missing stype,
     * channel, customSign or uniqueid therefore becomes an empty string, not null.
     */
    public void superParseJson(JSONObject jo) {
        if (jo == null) {
            return;
        }
        tt = jo.optInt("tt");
        index = jo.optInt("index");
        requestTs = jo.optLong("requestTs");
        responseTs = jo.optLong("responseTs");
        scene = jo.optInt("scene");
        subscene = jo.optInt("subscene");
        referScene = jo.optInt("referScene");
        referSubscene = jo.optInt("referSubscene");
        rootScene = jo.optInt("rootScene");
        rootSubscene = jo.optInt("rootSubscene");

        customViewWidth = jo.optInt("customViewWidth");
        forceIgnorePadding = jo.optBoolean("forceIgnorePadding");
        showBottomDivider = jo.optBoolean("showBottomDivider");
        stype = jo.optString("stype");
        forceHideIgnoreButton = jo.optBoolean("forceHideIgnoreButton");
        forceJumpVideoDetail = jo.optBoolean("forceJumpVideoDetail");
        forceShowOnTop = jo.optBoolean("forceShowOnTop");
        forceShowFullscreen = jo.optBoolean("forceShowFullscreen");
        action = jo.optInt("action");
        channel = jo.optString("channel");
        customSign = jo.optString("customSign");
        type = jo.optInt("type");
        uniqueid = jo.optString("uniqueid");
    }

    /**
     * Returns null for empty input, malformed JSON (logged), a missing or unlisted tt, or tt 20
     * while FeatureSwitch2 is off.
     */
    public static TemplateBase createFromJsonString(String templateJsonStr) {
        if (TextUtils.isEmpty(templateJsonStr)) {
            return null;
        }
        try {
            // The string is parsed here only to read tt; the subclass factory receives and parses
            // the original text again.
            JSONObject jo = new JSONObject(templateJsonStr);
            // A missing tt reads as 0 and falls to the final else. Example: {"tt":4,...} goes to
            // VideoTemplate.fromJsonString.
            int tt = jo.optInt("tt");
            TemplateBase template = null;
            if (tt == 3) {
                template = TemplateNews.createFromJsonString(templateJsonStr);
            } else if (tt == 4) {
                template = VideoTemplate.fromJsonString(templateJsonStr);
            } else if (tt == 5) {
                template = TemplateAccount.fromJsonString(templateJsonStr);
            } else if (tt == 7) {
                template = TemplateItem.fromJsonString(templateJsonStr);
            } else if (tt == 11) {
                template = NewsItem3.fromJsonString(templateJsonStr);
            } else if (tt == 17) {
                template = ArrayTemplateBuilder.fromJsonString(templateJsonStr);
            } else if (tt == 20) {
                // With the switch off, template stays null and that null is returned.
                if (FeatureSwitch2.isEnabled()) {
                    template = TemplateAd.fromJsonString(templateJsonStr);
                }
            } else if (tt == 21) {
                template = TopIndexTemplate.fromJsonString(templateJsonStr);
            } else {
                return null;
            }
            return template;
        } catch (JSONException e) {
            Log.e("TemplateFactory", "" + e);
        }

        return null;
    }
}
