/*
 * Turns feed items given as JSON into news template objects, writes them back to JSON, and
 * rebuilds them from that written form. createList walks a feed array and first passes its empty
 * result list to FeatureSwitch.insertExtraTemplates, adding the returned count to each item's
 * index. It builds each item with create, rewrites the "relatestyle" query parameter of u, and
 * then calls NewsListLinker.linkRelativeNews once on the whole list. create fills an item from raw
 * feed JSON plus the request's scene info, while toJson and createFromJsonString round-trip the
 * stored state, so their keys must stay paired. Both creation paths pick a subclass by the "s"
 * field through createTemplateByJson and reassign type from pabstract and abstract, and
 * parseCardJson builds child items from card_json on demand.
 */
package com.qihoo360.newssdk.protocol.model.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SdkParams;
import unnamed.ViewModeRegistry;
import unnamed.NvNews;
import unnamed.TemplateNovelNews;
import unnamed.FeatureSwitch;
import unnamed.NewsAttrGenerator;
import unnamed.NewsListLinker;
import unnamed.AsyncBase;
import unnamed.VideoListRequest;
import unnamed.JsonUtils2;
import unnamed.RequestUtil;
import unnamed.CollectionMap;

public class TemplateNews extends TemplateBase {
	public CollectionMap<String, Boolean> load_doudi = null;
	public String f;
	public String bimg;
    public String fromicon;
    /**
     * Its "relatestyle" query parameter is rewritten by createList after the item is built.
     */
    public String u;
    public String rawurl;
    public String detail_api;
    public String t;
    public String r;
    public String r1;
    public String c;
    public String a;
    public String p;
    public String m;
    public String i;
    public String i_doudi;
    public String j;
    public String x;
    public String content;
    public String description;
    public String zan_num;
    public String cai_num;
    public String cmt_num;
    /** The item's comment status from the feed; 0 means its comments are open. */
    public int cmt_status;
    public String play_num;
    public String subtitle;
    public String zcurl;
    // 视频URL
    public String videoUrl;
    // 视频ID
    public String vid;
    // 播放类型
    public int playType;
    /**
     * Kept exactly as it came from the JSON, and written back the same way by toJson; read it
     * through getExData to get the decoded form.
     */
    private String exData;
    public String s;
    public String sid;
    public String uid;
    public String abstractContent;
    public String ptid;
    public String tj_deeplink;
    public String ask_num;
    public JSONObject display;
    public String extClickUrl;
    public String relate_api;
	public String gzh;
    public String uniq_id;
    public String pnum;
    public String plist;
    public String source;
    public String srcid;
    public String cicon;
    /**
     * Holds the value as received; toJson writes this form, and getUserInfoData returns the
     * decoded one.
     */
    private String userinfo;
    public String style;  // 自定义的样式
    public JSONObject transcoding;
	public JSONArray attr;
	public JSONArray scat;
	public JSONArray tag2kws;
	public JSONObject attrtag;
	public JSONObject zmt;
	//卡片化数据识别
	public JSONObject cardJson; //卡片化数据json
	/**
	 * Stays null until parseCardJson finds a "card_data" array, and never holds more than 6
	 * entries; toJson does not write it, so it must be rebuilt after createFromJsonString.
	 */
	public ArrayList<TemplateNews> cardNewsList; //卡片化新闻列表
	public String cardDisTitle; //卡片是否显示标题
	public String cardDirect;
	public String subdesc;
	public String sgif;
	public String ucheck;
	public String fword;
	public long showtime;
	public String living;
	public String livedate;
	public String rec_imedias;
	public String rpt;
	public String pAbstract;
	public String pushType;
	public int abstype;
	public String rec_kws;
	
	public String direct;
	/**
	 * Cache filled by getUserInfoData; it is not written by toJson, so it is recomputed after a
	 * round trip.
	 */
	public String native_decoded_userinfo;
	public String filter;

    // 时间戳
    public long timestamp;
    
    public String tpl;
    /**
     * Set together with tpl and transcoding only when SdkParams.isNewsDetailTemplate() is true;
     * otherwise tpl and transcoding stay null and this stays 0.
     */
    public long version;

	/**
	 * Cache filled by getExData and not written by toJson.
	 */
	public String native_decoded_exData;

	// Native 字段
	public int native_text_style;
	public String native_card_clicked;
	public String native_relative_news;
	// 置顶用途的timestamp
	public long native_keep_top_timestamp;
	/**
	 * -1 is the default here, but createFromJsonString reads it with optInt, so JSON that lacks
	 * the key yields 0 rather than -1.
	 */
	public int native_parent_type = -1;
	/**
	 * Not written by toJson and not read by createFromJsonString, so this field is lost when an
	 * item is rebuilt from its JSON string.
	 */
	public String native_jump_type;
	public int native_in_parent_position = -1;
	/**
	 * Like the fields through native_scroll_y below, this is left out of toJson and comes back as
	 * its default after a round trip.
	 */
	public int native_video_position;
	public String native_parent_uniq_id;
	public boolean native_overwrite_jump_type = false;
	public boolean native_report_recommend = false;
	
	public int native_scroll_x;
	public int native_scroll_y;
	
	// 解析 card json
	public void parseCardJson() {
		// Without card_json there is nothing to parse, and cardDisTitle and cardDirect keep their
		// earlier values.
		if (cardJson == null) {
			return;
		}
		cardDisTitle = cardJson.optString("dis_title");
		cardDirect = cardJson.optString("direct");
		// The child list is built only once; later calls refresh only cardDisTitle and cardDirect,
		// so a changed card_json does not rebuild the children.
		if (cardNewsList == null) {
			// Any exception thrown while building the children is swallowed, and cardNewsList
			// keeps whatever entries were added before it.
			try {
				JSONArray data = cardJson.optJSONArray("card_data");
				if (data != null) {
					// When card_data is missing, the list stays null, so callers must check for
					// null; an empty array gives an empty list.
					cardNewsList = new ArrayList<>();
					for (int i = 0; i < data.length(); i++) {
						JSONObject newsObject = data.optJSONObject(i);
						if (newsObject == null) {
							continue;
						}
						// Each child goes through the same path as a stored item, so its tt, type
						// and scene values start as the child JSON gives them.
						TemplateNews n = TemplateNews.createFromJsonString(newsObject.toString());
						// 关联父节点信息
						n.scene = this.scene;
						n.subscene = this.subscene;
						n.rootScene = this.rootScene;
						n.rootSubscene = this.rootSubscene;
						n.referScene = this.referScene;
						n.referSubscene = this.referSubscene;
						n.parentTemplate = this;
						if (n != null) {
							// The cap counts only accepted children. For example, with 8 valid
							// entries the first 6 are kept and the loop stops at the seventh.
							if (cardNewsList.size() < 6) {
								// For a type 1238 card whose dis_title is "1", a child with an
								// empty t is dropped, and it does not count toward the cap of 6.
								if (type == 1238 && "1".equals(cardDisTitle) && TextUtils.isEmpty(n.t)) {
									continue;
								} else {
									// 没有tt字段时默认设置为3
									if (n.tt == 0) {
										// An explicit tt of 0 is replaced as well, since optInt
										// returns 0 both for a missing key and for a stored 0.
										n.tt = 3;
									}
									cardNewsList.add(n);
								}
							} else {
								break;
							}
						}
					}
				}
			} catch (Throwable t) {
			}
		}
	}
	
	/**
	 * Decodes userinfo as Base64 once and caches the text; when decoding throws, the raw value is
	 * cached and returned unchanged.
	 */
	public String getUserInfoData() {
		// The cache test uses isEmpty, so a decode that yields an empty string is repeated on
		// every call.
		if (!TextUtils.isEmpty(native_decoded_userinfo)) {
			return native_decoded_userinfo;
		}
		
		try {
			// The decoded bytes are turned into text with the platform default charset.
			native_decoded_userinfo = new String(Base64.decode(userinfo, Base64.DEFAULT));
		} catch (Throwable e) {
			native_decoded_userinfo = userinfo;
		}
		return native_decoded_userinfo;
	}
	
	/**
	 * Works like getUserInfoData, but on exData, and caches the result in native_decoded_exData.
	 */
	public String getExData() {
		if (!TextUtils.isEmpty(native_decoded_exData)) {
			return native_decoded_exData;
		}
		
		try {
			native_decoded_exData = new String(Base64.decode(exData, Base64.DEFAULT));
		} catch (Throwable e) {
			native_decoded_exData = exData;
		}
		return native_decoded_exData;
	}

    /**
     * Shortcut that passes timestamp 0, a null tpl and version -1 to the full overload.
     */
    public static List<TemplateBase> createList(Context ctx, long startTime, long endTime, VideoListRequest request, JSONArray array, String sid, String uid, String extClickUrl) {
        return createList(ctx, startTime, endTime, request, array, sid, uid, extClickUrl, 0, null, -1);
    }
	public static List<TemplateBase> createList(Context ctx, long startTime, long endTime, VideoListRequest request, JSONArray array, String sid, String uid, String extClickUrl, long timestamp, String tpl, long version) {
		final List<TemplateBase> list;
		// A null array gives an immutable empty list, which callers cannot add to; in this case
		// neither FeatureSwitch nor the linker is called.
		if (array == null) {
			list = Collections.<TemplateBase>emptyList();
		} else {
			list = new ArrayList<>();
            // The returned count shifts the item indexes. For example, if it returns 2, the array
            // entry at i = 2 gets index 4.
            int offset = FeatureSwitch.insertExtraTemplates(list, ctx, startTime, endTime, request, sid, uid, extClickUrl, timestamp, tpl, version);
			for (int i = 0; i < array.length(); ++i) {
				try {
					// An entry that fails with JSONException, or is not an object, is logged and
					// skipped, and the rest are still parsed.
					TemplateNews news = create(ctx, offset + i, startTime, endTime, request, (JSONObject) array.get(i), sid, uid, extClickUrl, timestamp, tpl, version);
					if (news != null) {
                        // When native web is not supported, replaceQueryParam is called with a
                        // null value for "relatestyle".
                        if (!SdkParams.isSupportNativeWeb()) {
                            news.u = RequestUtil.replaceQueryParam(news.u, "relatestyle",
                                    null);
                        }
                        // This step runs after the previous one, so when both apply, the final
                        // call sets relatestyle to "2".
                        if (FeatureSwitch.isRelateStyleForced()) {
                            news.u = RequestUtil.replaceQueryParam(news.u, "relatestyle",
                                    "2");
                        }

						if (AsyncBase.DEBUG) {
							Log.d("NEWS_SDK_NETWORK", "template type:" + news.type);
							Log.d("NEWS_SDK_NETWORK", "template uniqueid:" + news.uniqueid);
						}
						// Feed items are appended after any entries FeatureSwitch placed in the
						// list, so list positions line up with the computed indexes.
						list.add(news);
					}
				} catch (JSONException | ClassCastException e) {
					e.printStackTrace();
					Log.e("TemplateNews", e.getMessage());
                }
			}
			// Linking runs once after every item is added, over the whole list including the
			// inserted entries.
			NewsListLinker.linkRelativeNews(list);
		}
		return list;
	}

	/**
	 * Builds one item from raw feed JSON and returns null only when jsonObject is null. The index,
	 * the timing values and the scene values come from the arguments, not from the JSON.
	 */
	public static TemplateNews create(Context ctx, int index, long startTime, long endTime, VideoListRequest req, JSONObject jsonObject, String sid, String uid, String extClickUrl, long timestamp, String tpl, long version) {
		if (jsonObject == null) {
			return null;
		}

		// Subclass-specific fields and the subclass default style are set here, before the shared
		// fields are filled below.
		final TemplateNews news = createTemplateByJson(jsonObject);
		news.sid = sid;

		// 基本数据填充
		news.f = jsonObject.optString("f");
		news.fromicon = jsonObject.optString("fromicon");
		news.u = jsonObject.optString("u");
		news.rawurl = jsonObject.optString("rawurl");
		news.detail_api = jsonObject.optString("detail_api");
		news.t = jsonObject.optString("t");
		news.r = jsonObject.optString("r");
		news.r1 = jsonObject.optString("r1");
		news.c = jsonObject.optString("c");
		news.a = jsonObject.optString("a");
		news.p = jsonObject.optString("p");
		news.m = jsonObject.optString("m");
		news.i = jsonObject.optString("i");
		news.i_doudi = jsonObject.optString("i_doudi");
		news.j = jsonObject.optString("j");
		news.x = jsonObject.optString("x");
		news.content = jsonObject.optString("content");
		news.description = jsonObject.optString("description");
		news.zan_num = jsonObject.optString("zan_num");
		news.cai_num = jsonObject.optString("cai_num");
		news.cmt_num = jsonObject.optString("cmt_num");
		news.cmt_status = jsonObject.optInt("cmt_status");
		news.subtitle = jsonObject.optString("subtitle");
		news.zcurl = jsonObject.optString("zcurl");
						news.videoUrl = jsonObject.optString("videoUrl");
						news.vid = jsonObject.optString("vid");
						news.playType = jsonObject.optInt("playType");
						news.exData = jsonObject.optString("exData");
		news.s = jsonObject.optString("s");
		news.tj_deeplink = jsonObject.optString("tj_deeplink");
		news.ask_num = jsonObject.optString("ask_num");
		// Keeps a subclass default when the JSON has no style. For example, an "nv" item without
		// style keeps "3"; a plain TemplateNews has a null style, so it stores the empty string
		// from optString.
		news.style = TextUtils.isEmpty(jsonObject.optString("style")) && news.style != null ? news.style : jsonObject.optString("style");
		news.gzh = jsonObject.optString("gzh");
		news.uniq_id = jsonObject.optString("uniq_id");
		news.pnum = jsonObject.optString("pnum");
		news.plist = jsonObject.optString("plist");
		news.source = jsonObject.optString("source");
		news.srcid = jsonObject.optString("srcid");
		news.display = jsonObject.optJSONObject("display");
		news.scat = jsonObject.optJSONArray("scat");
		news.cicon = jsonObject.optString("cicon");
		news.tag2kws = jsonObject.optJSONArray("tag2kws");
		// Unlike createFromJsonString, this value comes from the caller, not from the JSON.
		news.extClickUrl = extClickUrl;

        news.timestamp = timestamp;
        if (SdkParams.isNewsDetailTemplate()) {
            news.tpl = tpl;
            news.version = version;
			// Only when this mode is on; toJson and createFromJsonString check the same flag, so
			// the three fields are written and read back only together.
			news.transcoding = jsonObject.optJSONObject("transcoding");
        }
        news.userinfo = jsonObject.optString("userinfo");
		news.attr = jsonObject.optJSONArray("attr");
		news.attrtag = jsonObject.optJSONObject("attrtag");
		news.subdesc = jsonObject.optString("subdesc");
		news.rec_kws = jsonObject.optString("rec_kws");
		news.direct = jsonObject.optString("direct");
		news.sgif = jsonObject.optString("sgif");
		news.ucheck = jsonObject.optString("ucheck");
		news.bimg = jsonObject.optString("bimg");
		news.filter = jsonObject.optString("filter");
		news.fword = jsonObject.optString("fword");
		news.showtime = jsonObject.optLong("showtime");
		news.living = jsonObject.optString("living");
		news.livedate = jsonObject.optString("livedate");
		news.rec_imedias = jsonObject.optString("rec_imedias");
		news.rpt = jsonObject.optString("rpt");
		news.zmt = jsonObject.optJSONObject("zmt");
		news.cardJson = jsonObject.optJSONObject("card_json");
		news.pAbstract = jsonObject.optString("pabstract");
		news.pushType = jsonObject.optString("pushType");
		news.abstractContent = jsonObject.optString("abstract");
		news.abstype = jsonObject.optInt("abstype");
		news.postfix = jsonObject.optString("postfix");
		news.ptid = jsonObject.optString("ptid");
		JSONObject web = jsonObject.optJSONObject("webext");
		if (web != null) {
			// relate_api is read only from inside the nested "webext" object; a top-level
			// relate_api key is ignored.
			news.relate_api = web.optString("relate_api");
		}
		// Every item built from feed JSON gets tt 3, whatever the JSON holds.
		news.tt = 3;

		// 网络请求相关时间
		news.index = index;
		news.requestTs = startTime;
		news.responseTs = endTime;
		
		// 请求相关
		news.scene = req.sceneInfo.scene;
		news.subscene = req.sceneInfo.subscene;
		news.referScene = req.sceneInfo.referScene;
		news.rootScene = req.sceneInfo.rootScene;
		news.rootSubscene = req.sceneInfo.rootSubscene;
		news.referSubscene = req.sceneInfo.referSubscene;
		// 自定义的新闻宽度参数
		news.customViewWidth = req.sceneInfo.customViewWidth;
		// 忽略边距参数
		news.forceIgnorePadding = req.sceneInfo.forceIgnorePadding;
		// 是否显示底部分割线
		news.showBottomDivider = req.sceneInfo.showBottomDivider;
		news.stype = req.sceneInfo.sceneStyle;
		// 是否强制隐藏忽略按钮
		news.forceHideIgnoreButton = ViewModeRegistry.isForceHideIgnoreButton(req.sceneInfo.scene, req.sceneInfo.subscene);
		// 能否跳视频详情页
		news.forceJumpVideoDetail = ViewModeRegistry.isForceJumpVideoDetail(req.sceneInfo.scene, req.sceneInfo.subscene);
		// 是否需要置顶显示
		news.forceShowOnTop = ViewModeRegistry.isForceShowOnTop(req.sceneInfo.scene, req.sceneInfo.subscene);
		// 是否需要全屏显示
		news.forceShowFullscreen = ViewModeRegistry.isForceShowFullscreen(req.sceneInfo.scene, req.sceneInfo.subscene);

		news.action = req.action;
		news.channel = req.type;

		// uniqueid is derived from the generated type, and it is not recomputed when type is
		// reassigned to 8004 or 1234 below.
		news.type = NewsAttrGenerator.generateType(jsonObject, news.channel);
		news.uniqueid = NewsAttrGenerator.generateId(jsonObject, news.type);
		// This is the same test as isTop; top items always hide the ignore button, even when the
		// registry did not ask for it.
		if (!TextUtils.isEmpty(news.a) && news.a.equals("t")) {
			news.forceHideIgnoreButton = true;
		}

		// 按照 pabstract 和 abstract 区分模板
		if (!TextUtils.isEmpty(news.pAbstract)) {
			// pabstract wins over abstract. For example, an item with pabstract "x", abstract "y"
			// and abstype 1 gets 8004.
			news.type = 8004;
		} else if (!TextUtils.isEmpty(news.abstractContent)) {
			// abstype 为 1 或 2 时使用 type 1234
			if (news.isAbstyleValid()) {
				// With a non-empty abstract but abstype 0 or 3, the generated type is kept.
				news.type = 1234;
			}
		}

		// uid is the caller's value and is assigned last, after the type has been settled.
		news.uid = uid;
		return news;
	}

	/**
	 * Always returns a non-null object: an NvNews for s = "nv", a TemplateNovelNews for s =
	 * "novel_card", and a plain TemplateNews otherwise or on any JSONException.
	 */
	private static TemplateNews createTemplateByJson(JSONObject jsonObject) {
		TemplateNews templateNews = null;
		try {
			if (jsonObject != null) {
				String templateKind = jsonObject.optString("s");
				if (templateKind.equals("nv")) {
					NvNews nvNews = new NvNews();
					nvNews.nvContent = jsonObject.optString("nvcontent");
					nvNews.nvPv = jsonObject.optString("nvpv");
					nvNews.callNativePage = jsonObject.optString("callNativePage");
					if (TextUtils.isEmpty(jsonObject.optString("style"))) {
						// The default style is set only when the JSON has none, and create and
						// createFromJsonString then keep it instead of an empty string.
						nvNews.style = "3";
					}
					templateNews = nvNews;
				} else if (templateKind.equals("novel_card")) {
					TemplateNovelNews templateNovelNews = new TemplateNovelNews();
					templateNovelNews.mainTitle = jsonObject.optString("maintitle");
					templateNovelNews.subtitle = jsonObject.optString("subtitle");
					// getJSONObject throws when rec_novel is missing or is not an object; the
					// assignment below is then skipped, so the item falls back to a plain
					// TemplateNews and the novel fields are lost.
					templateNovelNews.recNovel = jsonObject.getJSONObject("rec_novel");
					templateNovelNews.extraText = jsonObject.optString("r1");
					if (TextUtils.isEmpty(jsonObject.optString("style"))) {
						templateNovelNews.style = "8";
					}
					templateNews = templateNovelNews;
				}
			}
		} catch (JSONException e) {
			if (SdkParams.isDebug()) {
				e.printStackTrace();
			}
		}

		if (templateNews == null) {
			templateNews = new TemplateNews();
		}
		return templateNews;
	}

    /**
     * Writes a smaller set of fields than toJson: the content fields, the scene chain, the action,
     * the channel, the type and uniqueid. It leaves out sid, the timing values and all native_
     * fields.
     */
    public JSONObject toJSONObjectForPV() {
        final JSONObject object = new JSONObject();

        JsonUtils2.putString(object, "f", f);
        JsonUtils2.putString(object, "u", u);
        JsonUtils2.putString(object, "rawurl", rawurl);
        JsonUtils2.putString(object, "t", t);

        JsonUtils2.putString(object, "r", r);
        JsonUtils2.putString(object, "c", c);
        JsonUtils2.putString(object, "a", a);

        JsonUtils2.putString(object, "p", p);
        JsonUtils2.putString(object, "i", i);
        JsonUtils2.putString(object, "j", j);

        JsonUtils2.putString(object, "source", source);

        JsonUtils2.putString(object, "s", s);
        JsonUtils2.putString(object, "stype", stype);
        JsonUtils2.putString(object, "style", style);

        JsonUtils2.putInt(object, "index", index);
        JsonUtils2.putInt(object, "type", type);

        JsonUtils2.putInt(object, "scene", scene);
        JsonUtils2.putInt(object, "subscene", subscene);

        JsonUtils2.putInt(object, "referScene", referScene);
        JsonUtils2.putInt(object, "referSubscene", referSubscene);

        JsonUtils2.putInt(object, "rootScene", rootScene);
        JsonUtils2.putInt(object, "rootSubscene", rootSubscene);

        JsonUtils2.putInt(object, "action", action);
        JsonUtils2.putString(object, "channel", channel);

        JsonUtils2.putString(object, "uniqueid", uniqueid);

        return object;
    }

	/**
	 * The string produced here is the input that createFromJsonString expects.
	 */
	@Override
	public String toJsonString() {
		JSONObject object = toJson();
		return object != null ? object.toString() : null;
	}

    @Override
    public JSONObject toJson() {
        final JSONObject object = new JSONObject();

        JsonUtils2.putString(object, "sid", sid);

        JsonUtils2.putString(object, "f", f);
        JsonUtils2.putString(object, "fromicon", fromicon);
        JsonUtils2.putString(object, "u", u);
        JsonUtils2.putString(object, "rawurl", rawurl);
		JsonUtils2.putString(object, "detail_api", detail_api);
        JsonUtils2.putString(object, "t", t);

        JsonUtils2.putString(object, "r", r);
        JsonUtils2.putString(object, "r1", r1);
        JsonUtils2.putString(object, "c", c);
        JsonUtils2.putString(object, "a", a);

        JsonUtils2.putString(object, "p", p);
        JsonUtils2.putString(object, "m", m);
        JsonUtils2.putString(object, "i", i);
        JsonUtils2.putString(object, "i_doudi", i_doudi);
        JsonUtils2.putString(object, "j", j);
        JsonUtils2.putString(object, "x", x);
        JsonUtils2.putString(object, "content", content);
        JsonUtils2.putString(object, "description", description);
        JsonUtils2.putString(object, "zan_num", zan_num);
        JsonUtils2.putString(object, "cai_num", cai_num);
        JsonUtils2.putString(object, "cmt_num", cmt_num);
        JsonUtils2.putInt(object, "cmt_status", cmt_status);
        JsonUtils2.putString(object, "subtitle", subtitle);
        JsonUtils2.putString(object, "zcurl", zcurl);

						JsonUtils2.putString(object, "videoUrl", videoUrl);
						JsonUtils2.putString(object, "vid", vid);
						JsonUtils2.putInt(object, "playType", playType);
						// exData is written in its raw form, not the decoded cache, so getExData
						// decodes it again after a round trip.
						JsonUtils2.putString(object, "exData", exData);

		JsonUtils2.putString(object, "s", s);
		JsonUtils2.putString(object, "tj_deeplink", tj_deeplink);
		JsonUtils2.putString(object, "ask_num", ask_num);
		JsonUtils2.putString(object, "style", style);
		JsonUtils2.putString(object, "gzh", gzh);
		JsonUtils2.putString(object, "uniq_id", uniq_id);
		JsonUtils2.putString(object, "pnum", pnum);
		JsonUtils2.putString(object, "plist", plist);
		JsonUtils2.putString(object, "source", source);
		JsonUtils2.putJsonObject(object, "display", display);
		JsonUtils2.putJsonArray(object, "scat", scat);
		JsonUtils2.putString(object, "cicon", cicon);
		JsonUtils2.putJsonArray(object, "tag2kws", tag2kws);
		JsonUtils2.putString(object, "extClickUrl", extClickUrl);
        JsonUtils2.putLong(object, "timestamp", timestamp);

        // Uses the same flag as the reading side, so these keys are left out entirely when the
        // mode is off.
        if (SdkParams.isNewsDetailTemplate()) {
            JsonUtils2.putString(object, "tpl", tpl);
            JsonUtils2.putLong(object, "version", version);
			JsonUtils2.putJsonObject(object, "transcoding", transcoding);
        }
        JsonUtils2.putString(object, "userinfo", userinfo);
	      JsonUtils2.putJsonArray(object, "attr", attr);
	      JsonUtils2.putJsonObject(object, "attrtag", attrtag);
	      JsonUtils2.putString(object, "subdesc", subdesc);
	      JsonUtils2.putString(object, "rec_kws", rec_kws);
	    JsonUtils2.putString(object, "direct", direct);
	      JsonUtils2.putString(object, "sgif", sgif);
	      JsonUtils2.putString(object, "ucheck", ucheck);
	      JsonUtils2.putString(object, "bimg", bimg);
				JsonUtils2.putString(object, "filter", filter);
				JsonUtils2.putString(object, "fword", fword);
				JsonUtils2.putLong(object, "showtime", showtime);
				JsonUtils2.putString(object, "living", living);
				JsonUtils2.putString(object, "livedate", livedate);
				JsonUtils2.putString(object, "rec_imedias", rec_imedias);
				JsonUtils2.putString(object, "rpt", rpt);
	          JsonUtils2.putJsonObject(object, "zmt", zmt);
	          JsonUtils2.putJsonObject(object, "card_json", cardJson);
            JsonUtils2.putString(object, "pabstract", pAbstract);
            JsonUtils2.putString(object, "pushType", pushType);
            JsonUtils2.putString(object, "abstract", abstractContent);
            JsonUtils2.putInt(object, "abstype", abstype);
	          JsonUtils2.putString(object, "postfix", postfix);
	      JsonUtils2.putString(object, "ptid", ptid);
	      // webext is written only when relate_api is non-empty, nested in the same shape that
	      // create and createFromJsonString read.
	      if (!TextUtils.isEmpty(relate_api)) {
		      JSONObject web = new JSONObject();
		      JsonUtils2.putString(web, "relate_api", relate_api);
		      JsonUtils2.putJsonObject(object, "webext", web);
	      }

	// tt is stored as it stands, so the value set by create or parseCardJson survives a round
	// trip.
	JsonUtils2.putInt(object, "tt", tt);

		JsonUtils2.putInt(object, "index", index);
		JsonUtils2.putLong(object, "requestTs", requestTs);
		JsonUtils2.putLong(object, "responseTs", responseTs);
		
		JsonUtils2.putInt(object, "scene", scene);
		JsonUtils2.putInt(object, "subscene", subscene);
		JsonUtils2.putInt(object, "referScene", referScene);
		JsonUtils2.putInt(object, "referSubscene", referSubscene);
		JsonUtils2.putInt(object, "rootScene", rootScene);
		JsonUtils2.putInt(object, "rootSubscene", rootSubscene);
		JsonUtils2.putInt(object, "customViewWidth", customViewWidth);
		JsonUtils2.putBoolean(object, "forceIgnorePadding", forceIgnorePadding);
		JsonUtils2.putBoolean(object, "showBottomDivider", showBottomDivider);
		JsonUtils2.putString(object, "stype", stype);
		JsonUtils2.putBoolean(object, "forceHideIgnoreButton", forceHideIgnoreButton);
		JsonUtils2.putBoolean(object, "forceJumpVideoDetail", forceJumpVideoDetail);
		JsonUtils2.putBoolean(object, "forceShowOnTop", forceShowOnTop);
		JsonUtils2.putBoolean(object, "forceShowFullscreen", forceShowFullscreen);

		JsonUtils2.putInt(object, "action", action);
		JsonUtils2.putString(object, "channel", channel);
		JsonUtils2.putInt(object, "type", type);
		JsonUtils2.putString(object, "uniqueid", uniqueid);

		// Only these seven native_ fields are saved; the jump type, video position, overwrite and
		// report flags, scroll offsets and card children are not.
		JsonUtils2.putInt(object, "native_text_style", native_text_style);
		JsonUtils2.putString(object, "native_card_clicked", native_card_clicked);
		JsonUtils2.putString(object, "native_relative_news", native_relative_news);
		JsonUtils2.putLong(object, "native_keep_top_timestamp", native_keep_top_timestamp);
		JsonUtils2.putInt(object, "native_parent_type", native_parent_type);
		JsonUtils2.putInt(object, "native_in_parent_position", native_in_parent_position);
		JsonUtils2.putString(object, "native_parent_uniq_id", native_parent_uniq_id);
        return object;
	}

	/**
	 * Rebuilds an item from the toJson output and returns null when parsing or any later step
	 * throws. Unlike create, it takes sid, extClickUrl, tt, index and the scene values from the
	 * JSON itself.
	 */
	public static TemplateNews createFromJsonString(String json) {
         try {
 			JSONObject templateJson = new JSONObject(json);
 			final TemplateNews news = createTemplateByJson(templateJson);
             // createTemplateByJson has already chosen the subclass from "s", so stored nv and
             // novel_card items come back as their subclasses.
             news.sid = templateJson.optString("sid");

             news.f = templateJson.optString("f");
             news.fromicon = templateJson.optString("fromicon");
             news.u = templateJson.optString("u");
             news.rawurl = templateJson.optString("rawurl");
             news.detail_api = templateJson.optString("detail_api");
             news.t = templateJson.optString("t");

             news.r = templateJson.optString("r");
             news.r1 = templateJson.optString("r1");
             news.c = templateJson.optString("c");
             news.a = templateJson.optString("a");

             news.p = templateJson.optString("p");
             news.m = templateJson.optString("m");
             news.i = templateJson.optString("i");
             news.i_doudi = templateJson.optString("i_doudi");
             news.j = templateJson.optString("j");
             news.x = templateJson.optString("x");
             news.content = templateJson.optString("content");
             news.description = templateJson.optString("description");
             news.zan_num = templateJson.optString("zan_num");
             news.cai_num = templateJson.optString("cai_num");
             news.cmt_num = templateJson.optString("cmt_num");
             news.cmt_status = templateJson.optInt("cmt_status");
             news.subtitle = templateJson.optString("subtitle");

             news.zcurl = templateJson.optString("zcurl");

						news.videoUrl = templateJson.optString("videoUrl");
						news.vid = templateJson.optString("vid");
						news.playType = templateJson.optInt("playType");
						news.exData = templateJson.optString("exData");
             news.s = templateJson.optString("s");
             news.tj_deeplink = templateJson.optString("tj_deeplink");
             news.ask_num = templateJson.optString("ask_num");

             news.style = TextUtils.isEmpty(templateJson.optString("style")) && news.style != null ? news.style : templateJson.optString("style");
             news.gzh = templateJson.optString("gzh");
             news.uniq_id = templateJson.optString("uniq_id");
             news.pnum = templateJson.optString("pnum");
             news.plist = templateJson.optString("plist");
             news.source = templateJson.optString("source");

             news.userinfo = templateJson.optString("userinfo");
             news.display = templateJson.optJSONObject("display");
             news.scat = templateJson.optJSONArray("scat");
             news.tag2kws = templateJson.optJSONArray("tag2kws");
 			// extClickUrl is taken from the stored JSON here, not from a caller argument as in
 			// create.
 			news.extClickUrl = templateJson.optString("extClickUrl");
            news.timestamp = templateJson.optLong("timestamp");

            if (SdkParams.isNewsDetailTemplate()) {
                news.tpl = templateJson.optString("tpl");
                news.version = templateJson.optLong("version");
				news.transcoding = templateJson.optJSONObject("transcoding");
            }
				news.pAbstract = templateJson.optString("pabstract");
				news.pushType = templateJson.optString("pushType");
				news.abstractContent = templateJson.optString("abstract");
				news.abstype = templateJson.optInt("abstype");
				news.postfix = templateJson.optString("postfix");
				news.ptid = templateJson.optString("ptid");
				news.cicon = templateJson.optString("cicon");

				news.attr = templateJson.optJSONArray("attr");
				news.attrtag = templateJson.optJSONObject("attrtag");
				news.subdesc = templateJson.optString("subdesc");
				news.rec_kws = templateJson.optString("rec_kws");
				news.direct = templateJson.optString("direct");
			    news.sgif = templateJson.optString("sgif");
			    news.ucheck = templateJson.optString("ucheck");
			    news.bimg = templateJson.optString("bimg");
				news.filter = templateJson.optString("filter");
				news.fword = templateJson.optString("fword");
				news.showtime = templateJson.optLong("showtime");
				news.living = templateJson.optString("living");
				news.livedate = templateJson.optString("livedate");
				news.rec_imedias = templateJson.optString("rec_imedias");
				news.rpt = templateJson.optString("rpt");
			    news.zmt = templateJson.optJSONObject("zmt");
			    news.cardJson = templateJson.optJSONObject("card_json");

       	JSONObject web = templateJson.optJSONObject("webext");
       	if (web!=null) {
		       news.relate_api = web.optString("relate_api");
	      }

	// tt is read as stored, so it is 0 when the key is absent; parseCardJson turns 0 into 3 for
	// card children.
	news.tt = templateJson.optInt("tt");

        news.index = templateJson.optInt("index");
 			 news.requestTs = templateJson.optLong("requestTs");
 			 news.responseTs = templateJson.optLong("responseTs");
 	
 			 news.scene = templateJson.optInt("scene");
 			 news.subscene = templateJson.optInt("subscene");
 			 news.referScene = templateJson.optInt("referScene");
 			 news.referSubscene = templateJson.optInt("referSubscene");
 			 news.rootScene = templateJson.optInt("rootScene");
 			 news.rootSubscene = templateJson.optInt("rootSubscene");
 			 news.customViewWidth = templateJson.optInt("customViewWidth");
 			 news.forceIgnorePadding = templateJson.optBoolean("forceIgnorePadding");
 			 news.showBottomDivider = templateJson.optBoolean("showBottomDivider");
				news.stype = templateJson.optString("stype");
 			 news.forceHideIgnoreButton = templateJson.optBoolean("forceHideIgnoreButton");
 			 news.forceJumpVideoDetail = templateJson.optBoolean("forceJumpVideoDetail");
				news.forceShowOnTop = templateJson.optBoolean("forceShowOnTop");
				news.forceShowFullscreen = templateJson.optBoolean("forceShowFullscreen");
				news.action = templateJson.optInt("action");
				news.channel = templateJson.optString("channel");
				// The stored type is reassigned just below by the same pabstract and abstract rule
				// that create applies, so running it a second time gives the same result.
				news.type = templateJson.optInt("type");
				news.uniqueid = templateJson.optString("uniqueid");
				news.native_text_style = templateJson.optInt("native_text_style");
				news.native_card_clicked = templateJson.optString("native_card_clicked");
				news.native_relative_news = templateJson.optString("native_relative_news");
				news.native_keep_top_timestamp = templateJson.optLong("native_keep_top_timestamp");
				news.native_parent_type = templateJson.optInt("native_parent_type");
				news.native_in_parent_position = templateJson.optInt("native_in_parent_position");
				news.native_parent_uniq_id = templateJson.optString("native_parent_uniq_id");

					// 按照 pabstract 和 abstract 区分模板
					if (!TextUtils.isEmpty(news.pAbstract)) {
							news.type = 8004;
						} else if (!TextUtils.isEmpty(news.abstractContent)) {
							// abstype 为 1 或 2 时使用 type 1234
							if (news.isAbstyleValid()) {
						news.type = 1234;
					}
				}

				return news;

         } catch (Throwable e) {
         }
		return null;
    }
	
	/**
	 * True only when a is exactly "t"; create uses the same test to force the ignore button
	 * hidden.
	 */
	public boolean isTop() {
		return a != null && a.equals("t");
	}
	
	/**
	 * abstype is 0 when the JSON lacks it, so such items are not valid and keep their type.
	 */
	public boolean isAbstyleValid() {
		return abstype == 1 || abstype == 2;
	}
}
