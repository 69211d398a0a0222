/*
 * Turns a video list response into VideoTemplate items and stores each item as JSON for later
 * reload. parseList walks data.video[0].values and calls createTemplate for each entry;
 * createTemplate copies content fields through fillFields and scene fields from the request.
 * toJson and fromJsonString form a round trip over the same keys. fillFields serves both load
 * paths and also decodes extData into playInfo.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoTemplate extends TemplateBase {
	public String title;
	public String tag;
	public String reportId;
	public String url;
	public String sourceUrl;
	public String imageUrl;
	public String videoUrl;
	public String label;
	public String category;
	public String source;
	public String indexText;
	public String shortText;
	public String pcUrl;
	public int commentNum;
	public int likeNum;
	public int disagreeNum;
	public String publishDate;
	/**
	 * Plain text in memory; it is Base64 only inside stored JSON.
	 */
	public String extData;
	public VideoExtData playInfo;
	public String dupId;
	public String rotation;
	public String recommend;
	public String sexScore;
	/**
	 * Set from the response's more value on the last item of a page only; toJson does not store
	 * it, so reloaded items have 0.
	 */
	public int hasMore;
	/**
	 * A missing level on the path data, video, first element, values gives an empty list. Entries
	 * that cannot be read as JSON objects are skipped. Each item's index is its array position,
	 * not its list position, so indexes can have gaps.
	 */
	public static List<TemplateBase> parseList(Context context, long requestTs, long responseTs, VideoDetailRequest reportRequest,JSONObject jsonRoot) throws JSONException{
		if (jsonRoot == null) {
			return Collections.emptyList();
		}
		JSONObject jsonData = jsonRoot.optJSONObject("data");
		JSONArray jsonVideo = jsonData == null ? null : jsonData.optJSONArray("video");
		jsonData = jsonVideo == null ? null : jsonVideo.optJSONObject(0);
		JSONArray jsonArray = jsonData == null ? null : jsonData.optJSONArray("values");
		if (jsonArray == null) {
			return Collections.emptyList();
		}
		// Read from the root object, not from the video element.
		int more = jsonRoot.optInt("more");
		List<TemplateBase> list = new ArrayList<TemplateBase>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				VideoTemplate createTemplate = createTemplate(context, i, requestTs, responseTs, reportRequest,(JSONObject) jsonArray.get(i));
				if (createTemplate != null) {
					list.add(createTemplate);
					if (AsyncBase.DEBUG) {
						Log.d("NEWS_SDK_NETWORK", "template type:" + createTemplate.type);
						Log.d("NEWS_SDK_NETWORK", "template uniqueid:" + createTemplate.uniqueid);
					}
				}
			} catch (JSONException | ClassCastException ignored) {
				continue;
			}
		}
		// the "more" flag is carried by the last item of the page
		if(list.size()>0){
		    VideoTemplate vdTemplate=(VideoTemplate) list.get(list.size()-1);
		    vdTemplate.hasMore=more;
		}
		return list;
	}

	/**
	 * Returns null only for a null object; reportRequest and its sceneInfo must be non-null. Sets
	 * tt to 4 and type to 0 and leaves uniqueid null, while the four force flags are looked up in
	 * ViewModeRegistry by the request's scene and subscene.
	 */
	static VideoTemplate createTemplate(Context context,int index,
			long requestTs, long responseTs,
			VideoDetailRequest reportRequest,
			JSONObject jsonObject) {

		VideoTemplate item = null;
		if (jsonObject != null) {
			item = new VideoTemplate();
			item.fillFields(jsonObject);
			item.tt = 4;
			item.index = index;
			item.requestTs = requestTs;
			item.responseTs = responseTs;
			item.scene = reportRequest.sceneInfo.scene;
			item.subscene = reportRequest.sceneInfo.subscene;
			item.referScene = reportRequest.sceneInfo.referScene;
			item.referSubscene = reportRequest.sceneInfo.referSubscene;
			item.rootScene = reportRequest.sceneInfo.rootScene;
			item.rootSubscene = reportRequest.sceneInfo.rootSubscene;
			item.customViewWidth = reportRequest.sceneInfo.customViewWidth;
			item.forceIgnorePadding = reportRequest.sceneInfo.forceIgnorePadding;
			item.showBottomDivider = reportRequest.sceneInfo.showBottomDivider;
			item.stype=reportRequest.sceneInfo.sceneStyle;
			item.forceHideIgnoreButton = ViewModeRegistry.isForceHideIgnoreButton(reportRequest.sceneInfo.scene, reportRequest.sceneInfo.subscene);
			item.forceJumpVideoDetail = ViewModeRegistry.isForceJumpVideoDetail(reportRequest.sceneInfo.scene, reportRequest.sceneInfo.subscene);
			item.forceShowOnTop = ViewModeRegistry.isForceShowOnTop(reportRequest.sceneInfo.scene, reportRequest.sceneInfo.subscene);
			item.forceShowFullscreen = ViewModeRegistry.isForceShowFullscreen(reportRequest.sceneInfo.scene, reportRequest.sceneInfo.subscene);
			// action and channel come from the request itself, not from sceneInfo.
			item.action = reportRequest.action;
			item.channel = reportRequest.channel;
			item.type = 0;
			item.uniqueid = null;
		}
		return item;
	}

	/**
	 * Runtime state only: toJson does not write these two, so an item from fromJsonString starts
	 * with both false.
	 */
	public boolean isLoaded = false;
	public boolean isFavorite = false;

	@Override
	public String toJsonString() {
		JSONObject json = toJson();
		return json == null ? null : json.toString();
	}

	/**
	 * Writes the keys that fillFields and fromJsonString read back. hasMore and playInfo are not
	 * written. extData goes out Base64-encoded under "exData", which fillFields decodes again on
	 * reload, keeping the raw text only if that decode throws.
	 */
	@Override
	public JSONObject toJson() {
		// Content keys come first and match what fillFields reads; the later inherited and scene
		// keys match what fromJsonString reads.
		JSONObject json = new JSONObject();
		JsonUtils2.putString(json, "pcurl", pcUrl);
		// Encoded with the default charset, the same one new String uses when fillFields decodes
		// it.
		JsonUtils2.putString(json, "exData", extData == null ? null : Base64.encodeToString(extData.getBytes(), Base64.DEFAULT));
		JsonUtils2.putString(json, "tag", tag);
		JsonUtils2.putString(json, "rot", rotation);
		JsonUtils2.putString(json, "title", title);
		JsonUtils2.putString(json, "dupid", dupId);
		JsonUtils2.putString(json, "source", source);
		JsonUtils2.putString(json, "rec", recommend);
		JsonUtils2.putString(json, "rptid", reportId);
		JsonUtils2.putInt(json, "cmt_num", commentNum);
		JsonUtils2.putString(json, "a", label);
		JsonUtils2.putString(json, "src", sourceUrl);
		JsonUtils2.putString(json, "c", category);
		JsonUtils2.putString(json, "videoUrl", videoUrl);
		JsonUtils2.putString(json, "idx", indexText);
		JsonUtils2.putString(json, "url", url);
		JsonUtils2.putString(json, "pdate", publishDate);
		JsonUtils2.putInt(json, "cai_num", disagreeNum);
		JsonUtils2.putString(json, "s", shortText);
		JsonUtils2.putString(json, "image_url", imageUrl);
		JsonUtils2.putInt(json, "zan_num", likeNum);
		JsonUtils2.putString(json, "sex_score", sexScore);
		// postfix is an inherited field, read back by fillFields.
		JsonUtils2.putString(json, "postfix", postfix);

		JsonUtils2.putInt(json, "tt", tt);
		JsonUtils2.putInt(json, "index", index);
		JsonUtils2.putLong(json, "requestTs", requestTs);
		JsonUtils2.putLong(json, "responseTs", responseTs);
		JsonUtils2.putInt(json, "scene", scene);
		JsonUtils2.putInt(json, "subscene", subscene);
		JsonUtils2.putInt(json, "referScene", referScene);
		JsonUtils2.putInt(json, "referSubscene", referSubscene);
		JsonUtils2.putInt(json, "rootScene", rootScene);
		JsonUtils2.putInt(json, "rootSubscene", rootSubscene);
		JsonUtils2.putInt(json, "customViewWidth", customViewWidth);
		JsonUtils2.putBoolean(json, "forceIgnorePadding", forceIgnorePadding);
		JsonUtils2.putBoolean(json, "showBottomDivider", showBottomDivider);
		JsonUtils2.putString(json, "stype", stype);

		JsonUtils2.putBoolean(json, "forceHideIgnoreButton", forceHideIgnoreButton);
		JsonUtils2.putBoolean(json, "forceJumpVideoDetail", forceJumpVideoDetail);
		JsonUtils2.putBoolean(json, "forceShowOnTop", forceShowOnTop);
		JsonUtils2.putBoolean(json, "forceShowFullscreen", forceShowFullscreen);
		JsonUtils2.putInt(json, "action", action);
		JsonUtils2.putString(json, "channel", channel);
		JsonUtils2.putInt(json, "type", type);
		JsonUtils2.putString(json, "uniqueid", uniqueid);
		return json;
	}

	/**
	 * Rebuilds an item saved by toJson: fillFields restores content and playInfo, then the
	 * inherited fields are read by key. Any throwable, such as one from malformed text, yields
	 * null.
	 */
	public static VideoTemplate fromJsonString(String string) {
		VideoTemplate item = null;
		try {
			JSONObject json = new JSONObject(string);
			item = new VideoTemplate();
			item.fillFields(json);
			item.tt = json.optInt("tt");
			item.index = json.optInt("index");
			item.requestTs = json.optLong("requestTs");
			item.responseTs = json.optLong("responseTs");
			item.scene = json.optInt("scene");
			item.subscene = json.optInt("subscene");
			item.referScene = json.optInt("referScene");
			item.referSubscene = json.optInt("referSubscene");
			item.rootScene = json.optInt("rootScene");
			item.rootSubscene = json.optInt("rootSubscene");
			item.customViewWidth = json.optInt("customViewWidth");
			item.forceIgnorePadding = json.optBoolean("forceIgnorePadding");
			item.showBottomDivider = json.optBoolean("showBottomDivider");
			item.stype = json.optString("stype");
			item.forceHideIgnoreButton = json.optBoolean("forceHideIgnoreButton");
			item.forceJumpVideoDetail = json.optBoolean("forceJumpVideoDetail");
			item.forceShowOnTop = json.optBoolean("forceShowOnTop");
			item.forceShowFullscreen = json.optBoolean("forceShowFullscreen");
			item.action = json.optInt("action");
			item.channel = json.optString("channel");
			item.type = json.optInt("type");
			// Taken from the stored JSON, so it is an empty string when the key is absent.
			item.uniqueid = json.optString("uniqueid");
		} catch (Throwable t) {
			item = null;
		}
		return item;
	}
	/**
	 * Shared by createTemplate and fromJsonString. Missing keys give empty strings and zero
	 * counts, never null.
	 */
	private void fillFields(JSONObject json) {
		pcUrl = json.optString("pcurl");
		tag = json.optString("tag");
		rotation = json.optString("rot");
		title = json.optString("title");
		dupId = json.optString("dupid");
		source = json.optString("source");
		recommend = json.optString("rec");
		reportId = json.optString("rptid");
		commentNum = json.optInt("cmt_num");
		label = json.optString("a");
		sourceUrl = json.optString("src");
		category = json.optString("c");
		videoUrl = json.optString("videoUrl");
		indexText = json.optString("idx");
		url = json.optString("url");
		publishDate = json.optString("pdate");
		disagreeNum = json.optInt("cai_num");
		shortText = json.optString("s");
		imageUrl = json.optString("image_url");
		likeNum = json.optInt("zan_num");
		sexScore = json.optString("sex_score");
		postfix = json.optString("postfix");
		try {
			// An absent exData gives an empty string from optString, which decodes to an empty
			// string, so playInfo stays null in that case.
			extData = new String(Base64.decode(json.optString("exData"), Base64.DEFAULT));
		} catch (Exception e) {
			extData = json.optString("exData");
		}
		if(extData!=null){
			//再次解析extData
			try {
				// playInfo is only assigned once extData parses as a JSON object. Otherwise it
				// stays null and the error is swallowed.
				JSONObject extJson = new JSONObject(extData);
				// The keys playCnt, totalTimeStr, playLink, picUrl and code fill the five fields;
				// absent keys give 0 or empty strings.
				playInfo = new VideoExtData();
				playInfo.playCount = extJson.optLong("playCnt");
				playInfo.totalTime = extJson.optString("totalTimeStr");
				playInfo.playLink = extJson.optString("playLink");
				playInfo.picUrl = extJson.optString("picUrl");
				playInfo.code = extJson.optString("code");
			}catch (Exception e){
			}
		}
	}
}
