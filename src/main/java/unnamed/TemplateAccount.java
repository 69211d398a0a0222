/*
 * Models an account card as a feed template. parseList and parseItem build cards from a page
 * reply's data array, adding the request's action, channel, htm and scene settings. toJson and
 * fromJson write and read every field under one set of keys, so a card can be kept as a string and
 * rebuilt. Cards parsed from the network get type 1218 and tt 5; rebuilt cards take both from the
 * stored JSON. nativeRelativeMedia is filled only by fromJson.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateAccount extends TemplateBase {
    public String id;
    public String name;
    public String pic;
    public String ptitle;
    public String pdate;
    public String update;
    public String url;
    public String desc;
    /**
     * Read with optInt, so a missing or non-numeric status becomes 0; gzhTotalNum and rank follow
     * the same rule.
     */
    public int status;
    public String tag1;
    public String tag2;
    public int gzhTotalNum;
    public int rank;
    /**
     * Taken from the request's htm in parseItem rather than from the item JSON, and stored under
     * native_htm.
     */
    public String nativeHtml;
    public String nativeRelativeMedia;

    /**
     * Returns a new list in array order, or an immutable empty list for a null array. Each kept
     * card's index is its array position, so skipped entries leave gaps: a non-object at position
     * 1 gives cards with indexes 0 and 2.
     */
    public static List<TemplateBase> parseList(long requestTs, long responseTs, PageRequest request, JSONArray array) {
        if (array != null) {
            List<TemplateBase> list = new ArrayList<TemplateBase>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    // Entries whose get fails with JSONException, or that are not objects, are skipped.
                    JSONObject json = (JSONObject) array.get(i);

                    TemplateAccount t = parseItem(i, requestTs, responseTs, request, json);
                    if (t != null) {
                        // The type and uniqueid are logged under NEWS_SDK_NETWORK only when
                        // AsyncBase.DEBUG is set.
                        if (AsyncBase.DEBUG) {
                            Log.d("NEWS_SDK_NETWORK", "template type:" + t.type);
                            Log.d("NEWS_SDK_NETWORK", "template uniqueid:" + t.uniqueid);
                        }
                        list.add(t);
                    }
                } catch (JSONException | ClassCastException e) {
                    // ignore
                }
            }
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Returns null only for a null object. Otherwise the card is built with the request's
     * sceneInfo, or with no scene when the request is null. It then takes action, channel and htm
     * from the request if there is one. Type is set to 1218 last, with or without a request.
     */
    public static TemplateAccount parseItem(int index, long requestTs, long responseTs, PageRequest request, JSONObject json) {
        TemplateAccount t = null;

        if (json != null) {
            // t is never null here because json is not, so the writes below cannot fail on it.
            t = parseItemWithScene(index, requestTs, responseTs, (request != null) ? request.sceneInfo : null, json);
            if (request != null) {
                t.action = request.action;
                t.channel = request.channel;
                t.nativeHtml = request.htm;
            }
            t.type = 1218;
        }

        return t;
    }

    /**
     * Item fields come from optString and optInt, so missing keys give empty strings and 0. tt is
     * fixed at 5, while index and both timestamps come from the arguments.
     */
    public static TemplateAccount parseItemWithScene(int index, long requestTs, long responseTs, SceneConfig scene, JSONObject json) {
        TemplateAccount t = null;

        if (json != null) {
            t = new TemplateAccount();

            t.id = json.optString("id");
            t.name = json.optString("name");
            t.pic = json.optString("pic");
            t.ptitle = json.optString("ptitle");
            t.pdate = json.optString("pdate");
            t.update = json.optString("update");
            t.url = json.optString("url");
            t.desc = json.optString("desc");
            t.status = json.optInt("status");
            t.tag1 = json.optString("tag1");
            t.tag2 = json.optString("tag2");
            t.gzhTotalNum = json.optInt("gzhtotalnum");
            t.rank = json.optInt("rank");

            t.tt = 5;
            t.index = index;
            t.requestTs = requestTs;
            t.responseTs = responseTs;

            // Without a scene, the scene, view and force fields and stype keep whatever
            // TemplateBase gives them.
            if (scene != null) {
                t.scene = scene.scene;
                t.subscene = scene.subscene;
                t.referScene = scene.referScene;
                t.referSubscene = scene.referSubscene;
                t.rootScene = scene.rootScene;
                t.rootSubscene = scene.rootSubscene;
                t.customViewWidth = scene.customViewWidth;
                t.forceIgnorePadding = scene.forceIgnorePadding;
                t.showBottomDivider = scene.showBottomDivider;
                t.stype = scene.sceneStyle;
                // The four force flags are looked up in ViewModeRegistry by scene and subscene,
                // not copied from the scene object.
                t.forceHideIgnoreButton = ViewModeRegistry.isForceHideIgnoreButton(scene.scene, scene.subscene);
                t.forceJumpVideoDetail = ViewModeRegistry.isForceJumpVideoDetail(scene.scene, scene.subscene);
                t.forceShowOnTop = ViewModeRegistry.isForceShowOnTop(scene.scene, scene.subscene);
                t.forceShowFullscreen = ViewModeRegistry.isForceShowFullscreen(scene.scene, scene.subscene);
            }
            // Computed from url alone, so it is set with or without a scene.
            t.uniqueid = Md5Utils2.md5(t.url);
        }

        return t;
    }

    /**
     * toJson here always returns an object, so this never returns null.
     */
    @Override
    public String toJsonString() {
        JSONObject jsonObject = toJson();
        return jsonObject != null ? jsonObject.toString() : null;
    }

    /**
     * Writes the item fields under the keys parseItemWithScene reads, then the base fields, the
     * request fields and the two native fields. fromJson reads back this same key set, so a new
     * field must be added to both to survive a round trip.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        JsonUtils.putString(jsonObject, "id", id);
        JsonUtils.putString(jsonObject, "name", name);
        JsonUtils.putString(jsonObject, "pic", pic);
        JsonUtils.putString(jsonObject, "ptitle", ptitle);
        JsonUtils.putString(jsonObject, "pdate", pdate);
        JsonUtils.putString(jsonObject, "update", update);
        JsonUtils.putString(jsonObject, "url", url);
        JsonUtils.putString(jsonObject, "desc", desc);
        JsonUtils.putInt(jsonObject, "status", status);
        JsonUtils.putString(jsonObject, "tag1", tag1);
        JsonUtils.putString(jsonObject, "tag2", tag2);
        JsonUtils.putInt(jsonObject, "gzhtotalnum", gzhTotalNum);
        JsonUtils.putInt(jsonObject, "rank", rank);

        JsonUtils.putInt(jsonObject, "tt", tt);
        JsonUtils.putInt(jsonObject, "index", index);
        JsonUtils.putLong(jsonObject, "requestTs", requestTs);
        JsonUtils.putLong(jsonObject, "responseTs", responseTs);

        JsonUtils.putInt(jsonObject, "scene", scene);
        JsonUtils.putInt(jsonObject, "subscene", subscene);
        JsonUtils.putInt(jsonObject, "referScene", referScene);
        JsonUtils.putInt(jsonObject, "referSubscene", referSubscene);
        JsonUtils.putInt(jsonObject, "rootScene", rootScene);
        JsonUtils.putInt(jsonObject, "rootSubscene", rootSubscene);
        JsonUtils.putInt(jsonObject, "customViewWidth", customViewWidth);

        JsonUtils.putBoolean(jsonObject, "forceIgnorePadding", forceIgnorePadding);
        JsonUtils.putBoolean(jsonObject, "showBottomDivider", showBottomDivider);
        JsonUtils.putString(jsonObject, "stype", stype);
        JsonUtils.putBoolean(jsonObject, "forceHideIgnoreButton", forceHideIgnoreButton);
        JsonUtils.putBoolean(jsonObject, "forceJumpVideoDetail", forceJumpVideoDetail);
        JsonUtils.putBoolean(jsonObject, "forceShowOnTop", forceShowOnTop);
        JsonUtils.putBoolean(jsonObject, "forceShowFullscreen", forceShowFullscreen);

        JsonUtils.putInt(jsonObject, "action", action);
        JsonUtils.putString(jsonObject, "channel", channel);
        JsonUtils.putInt(jsonObject, "type", type);
        JsonUtils.putString(jsonObject, "uniqueid", uniqueid);

        JsonUtils.putString(jsonObject, "native_htm", nativeHtml);
        JsonUtils.putString(jsonObject, "native_relative_media", nativeRelativeMedia);
        return jsonObject;
    }

    /**
     * A null or empty string gives null, as does any Throwable thrown while parsing or rebuilding.
     */
    public static TemplateAccount fromJsonString(final String jsonString) {
        TemplateAccount t = null;
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                t = fromJson(jsonObject);
            } catch (Throwable ex) {
                // ignore
            }
        }
        return t;
    }

    /**
     * Missing keys give 0, false or an empty string. If anything throws, the partly filled card is
     * dropped and null is returned.
     */
    public static TemplateAccount fromJson(JSONObject json) {
        TemplateAccount t = null;
        if (json != null) {
            try {
                t = new TemplateAccount();

                t.id = json.optString("id");
                t.name = json.optString("name");
                t.pic = json.optString("pic");
                t.ptitle = json.optString("ptitle");
                t.pdate = json.optString("pdate");
                t.update = json.optString("update");
                t.url = json.optString("url");
                t.desc = json.optString("desc");
                t.status = json.optInt("status");
                t.tag1 = json.optString("tag1");
                t.tag2 = json.optString("tag2");
                t.gzhTotalNum = json.optInt("gzhtotalnum");
                t.rank = json.optInt("rank");

                // tt, index, type and uniqueid come from the stored values instead of being
                // recomputed, so a rebuilt card keeps what toJson wrote, e.g. type 1218 for a card
                // parsed from the network.
                t.tt = json.optInt("tt");
                t.index = json.optInt("index");
                t.requestTs = json.optLong("requestTs");
                t.responseTs = json.optLong("responseTs");

                t.scene = json.optInt("scene");
                t.subscene = json.optInt("subscene");
                t.referScene = json.optInt("referScene");
                t.referSubscene = json.optInt("referSubscene");
                t.rootScene = json.optInt("rootScene");
                t.rootSubscene = json.optInt("rootSubscene");
                t.customViewWidth = json.optInt("customViewWidth");

                t.forceIgnorePadding = json.optBoolean("forceIgnorePadding");
                t.showBottomDivider = json.optBoolean("showBottomDivider");
                t.stype = json.optString("stype");
                t.forceHideIgnoreButton = json.optBoolean("forceHideIgnoreButton");
                t.forceJumpVideoDetail = json.optBoolean("forceJumpVideoDetail");
                t.forceShowOnTop = json.optBoolean("forceShowOnTop");
                t.forceShowFullscreen = json.optBoolean("forceShowFullscreen");

                t.action = json.optInt("action");
                t.channel = json.optString("channel");
                t.type = json.optInt("type");
                t.uniqueid = json.optString("uniqueid");

                t.nativeHtml = json.optString("native_htm");
                t.nativeRelativeMedia = json.optString("native_relative_media");
            } catch (Throwable ex) {
                t = null;//ignore
            }
        }

        return t;
    }
}
