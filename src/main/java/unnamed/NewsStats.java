/*
 * Builds and sends news-related analytics events from news items, share data, web page data or
 * plain strings. The reporting methods copy selected fields into a new HashMap under short keys,
 * turning non-string fields into text with "" + value, encoding URLs as UTF-8, and hand the map
 * with an event id to DottingUtil.reportEventWithParams. Methods that take an object return at
 * once when it is null, so no event is sent for a missing item. The refresh methods read their
 * refer values from AppContext's navigation mode at call time rather than from arguments. The
 * alias methods at the end forward unchanged to the main reporters.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.action.ActionJumpUtil;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 新闻相关打点
 */
public class NewsStats {


	/**
	 * The event id defaults to news_item_share; share data whose type is exactly "mediahome" is
	 * reported as channel_item_share and also carries its tag under "Fid".
	 */
	public static void shareNewsItem(Context context, ShareData2 shareData, String ext) {
		if (null == shareData) {
			return;
		}
		HashMap<String, String> keys = new HashMap<String, String>();
		String eventId = "news_item_share";
		// Testing type for null first keeps equals from running on null; a null type keeps the
		// default event id.
		if (null != shareData.type && shareData.type.equals("mediahome")) {
			eventId = "channel_item_share";
			keys.put("Fid", shareData.tag);
		}
		// "c" receives the share data's own channel, while "channel" below comes from shareSource,
		// so both keys can be present with different values.
		keys.put("where", shareData.scene);
		keys.put("ext", ext);
		keys.put("c", shareData.channel);
		try {
			// If encoding throws, for example on a null url, the url key is left out and the event
			// is still sent.
			keys.put("url", URLEncoder.encode(shareData.url, "utf8"));
		} catch (Exception e) {
		}
		// The six source fields are added only when a shareSource is attached; without it the
		// event carries just where, ext, c and url.
		if (null != shareData.shareSource) {
			keys.put("scene", "" + shareData.shareSource.scene);
			keys.put("sub_scene", "" + shareData.shareSource.subscene);
			keys.put("stype", "" + shareData.shareSource.stype);
			keys.put("channel", shareData.shareSource.channel);
			keys.put("refer_scene", "" + shareData.shareSource.referScene);
			keys.put("refer_subscene", "" + shareData.shareSource.referSubscene);
		}
		DottingUtil.reportEventWithParams(context, eventId, keys);
	}

	/**
	 * 点击wifi分享
	 * 
	 * @param context
	 * @param shareData
	 * @param ext
	 */

	public static void clickWifiShareIcon(Context context, ShareData2 shareData, String ext) {
		if (null == shareData) {
			return;
		}
		// Builds the same parameters as shareNewsItem, without the mediahome switch, under the
		// fixed event id Wifikey_Share_Icon_OnClick.
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("where", shareData.scene);
		keys.put("ext", ext);
		keys.put("c", shareData.channel);
		try {
			keys.put("url", URLEncoder.encode(shareData.url, "utf8"));
		} catch (Exception e) {
		}
		if (null != shareData.shareSource) {
			keys.put("scene", "" + shareData.shareSource.scene);
			keys.put("sub_scene", "" + shareData.shareSource.subscene);
			keys.put("stype", "" + shareData.shareSource.stype);
			keys.put("channel", shareData.shareSource.channel);
			keys.put("refer_scene", "" + shareData.shareSource.referScene);
			keys.put("refer_subscene", "" + shareData.shareSource.referSubscene);
		}
		DottingUtil.reportEventWithParams(context, "Wifikey_Share_Icon_OnClick", keys);
	}

	/**
	 * 显示wifi分享ICon
	 * 
	 * @param context
	 * @param shareData
	 * @param ext
	 */
	public static void showWifiShareIcon(Context context, ShareData2 shareData, String ext) {
		if (null == shareData) {
			return;
		}
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("where", shareData.scene);
		keys.put("ext", ext);
		keys.put("c", shareData.channel);
		try {
			keys.put("url", URLEncoder.encode(shareData.url, "utf8"));
		} catch (Exception e) {
		}
		if (null != shareData.shareSource) {
			keys.put("scene", "" + shareData.shareSource.scene);
			keys.put("sub_scene", "" + shareData.shareSource.subscene);
			keys.put("stype", "" + shareData.shareSource.stype);
			keys.put("channel", shareData.shareSource.channel);
			keys.put("refer_scene", "" + shareData.shareSource.referScene);
			keys.put("refer_subscene", "" + shareData.shareSource.referSubscene);
		}
		// The map is identical to clickWifiShareIcon's; only this event id separates a show from a
		// click.
		DottingUtil.reportEventWithParams(context, "Wifikey_Share_Icon_Show", keys);
	}

	/**
	 * 点击Lx分享
	 * 
	 * @param context
	 * @param shareData
	 * @param ext
	 */
	public static void clickLxShareIcon(Context context, ShareData2 shareData, String ext) {
		if (null == shareData) {
			return;
		}
		// Lx share events carry only where, ext and c: no url and no shareSource fields.
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("where", shareData.scene);
		keys.put("ext", ext);
		keys.put("c", shareData.channel);
		DottingUtil.reportEventWithParams(context, "Lx_Share_Icon_OnClick", keys);
	}

	/**
	 * 显示Lx分享
	 * 
	 * @param context
	 * @param shareData
	 * @param ext
	 */
	public static void showLxShareIcon(Context context, ShareData2 shareData, String ext) {
		if (null == shareData) {
			return;
		}
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("where", shareData.scene);
		keys.put("ext", ext);
		keys.put("c", shareData.channel);
		DottingUtil.reportEventWithParams(context, "Lx_Share_Icon_Show", keys);
	}

	/**
	 * Sends the full news field set: scene values, s, stype, encoded url, channel, a, c, sid,
	 * refer values, f, srcid under "fid", plus the caller's ext.
	 */
	public static void reportCommentSuccess(Context context, TemplateNews news, String ext) {
		if (null == news) {
			return;
		}
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("scene", "" + news.scene);
		keys.put("sub_scene", "" + news.subscene);
		keys.put("s", "" + news.s);
		keys.put("stype", "" + news.stype);
		try {
			keys.put("url", URLEncoder.encode(news.u, "utf8"));
		} catch (Exception e) {
		}
		keys.put("channel", news.channel);
		keys.put("a", news.a);
		keys.put("c", news.c);
		keys.put("sid", news.sid);
		keys.put("refer_scene", "" + news.referScene);
		keys.put("refer_subscene", "" + news.referSubscene);
		keys.put("f", news.f);
		keys.put("fid", news.srcid);
		keys.put("ext", ext);
		DottingUtil.reportEventWithParams(context, "news_item_commentsuc", keys);
	}

	/**
	 * Same map as reportCommentSuccess; only the event id news_item_commentsuc_reply marks a
	 * reply.
	 */
	public static void reportReplySuccess(Context context, TemplateNews news, String ext) {
		if (null == news) {
			return;
		}
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("scene", "" + news.scene);
		keys.put("sub_scene", "" + news.subscene);
		keys.put("s", "" + news.s);
		keys.put("stype", "" + news.stype);
		try {
			keys.put("url", URLEncoder.encode(news.u, "utf8"));
		} catch (Exception e) {
		}
		keys.put("channel", news.channel);
		keys.put("a", news.a);
		keys.put("c", news.c);
		keys.put("sid", news.sid);
		keys.put("refer_scene", "" + news.referScene);
		keys.put("refer_subscene", "" + news.referSubscene);
		keys.put("f", news.f);
		keys.put("fid", news.srcid);
		keys.put("ext", ext);
		DottingUtil.reportEventWithParams(context, "news_item_commentsuc_reply", keys);
	}

	/**
	 * Accepts any TemplateBase and reads only base fields unconditionally.
	 */
	public static void reportComment(Context context, TemplateBase news, String where) {
		if (null == news) {
			return;
		}
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("scene", "" + news.scene);
		keys.put("sub_scene", "" + news.subscene);
		keys.put("stype", "" + news.stype);
		// url, a, c, sid, s, f and fid exist only on TemplateNews, so other templates send just
		// scene, sub_scene, stype, channel, where and the refer values.
		if (news instanceof TemplateNews) {
			try {
				keys.put("url", URLEncoder.encode(((TemplateNews) news).u, "utf8"));
			} catch (Exception e) {
			}
			keys.put("a", ((TemplateNews) news).a);
			keys.put("c", ((TemplateNews) news).c);
			keys.put("sid", ((TemplateNews) news).sid);
			keys.put("s", "" + ((TemplateNews) news).s);
			keys.put("f", ((TemplateNews) news).f);
			keys.put("fid", ((TemplateNews) news).srcid);
		}
		keys.put("channel", news.channel);
		keys.put("where", where);
		keys.put("refer_scene", "" + news.referScene);
		keys.put("refer_subscene", "" + news.referSubscene);
		DottingUtil.reportEventWithParams(context, "news_item_comment", keys);
	}

	/**
	 * Same field set as reportCommentSuccess but with no ext.
	 */
	public static void reportUp(Context context, TemplateNews news) {
		if (null == news) {
			return;
		}
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("scene", "" + news.scene);
		keys.put("sub_scene", "" + news.subscene);
		keys.put("s", "" + news.s);
		keys.put("stype", "" + news.stype);
		try {
			keys.put("url", URLEncoder.encode(news.u, "utf8"));
		} catch (Exception e) {
		}
		keys.put("channel", news.channel);
		keys.put("a", news.a);
		keys.put("c", news.c);
		keys.put("sid", news.sid);
		keys.put("refer_scene", "" + news.referScene);
		keys.put("refer_subscene", "" + news.referSubscene);
		keys.put("f", news.f);
		keys.put("fid", news.srcid);
		DottingUtil.reportEventWithParams(context, "news_item_up", keys);

	}

	/**
	 * Sends the same news_item_up id as reportUp, but built from a web page's sceneInfo and url;
	 * stype here is sceneInfo.sceneStyle, and no channel, a, c, sid, f or fid keys are sent.
	 */
	public static void reportArticleUp(Context context, WebInfoData webData) {
		if (null == webData) {
			return;
		}
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("scene", "" + webData.sceneInfo.scene);
		keys.put("sub_scene", "" + webData.sceneInfo.subscene);
		keys.put("stype", "" + webData.sceneInfo.sceneStyle);
		try {
			keys.put("url", URLEncoder.encode(webData.url, "utf8"));
		} catch (Exception e) {
		}
		keys.put("refer_scene", "" + webData.sceneInfo.referScene);
		keys.put("refer_subscene", "" + webData.sceneInfo.referSubscene);
		DottingUtil.reportEventWithParams(context, "news_item_up", keys);

	}

	/**
	 * Favorite and its cancel below build the same map; only the event id differs,
	 * news_item_favorite versus news_item_favorite_c.
	 */
	public static void reportFavorite(Context context, TemplateNews news) {
		if (null == news) {
			return;
		}
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("scene", "" + news.scene);
		keys.put("sub_scene", "" + news.subscene);
		keys.put("s", "" + news.s);
		keys.put("stype", "" + news.stype);
		try {
			keys.put("url", URLEncoder.encode(news.u, "utf8"));
		} catch (Exception e) {
		}
		keys.put("channel", news.channel);
		keys.put("a", news.a);
		keys.put("c", news.c);
		keys.put("sid", news.sid);
		keys.put("refer_scene", "" + news.referScene);
		keys.put("refer_subscene", "" + news.referSubscene);
		keys.put("f", news.f);
		keys.put("fid", news.srcid);
		DottingUtil.reportEventWithParams(context, "news_item_favorite", keys);
	}

	public static void reportFavoriteCancel(Context context, TemplateNews news) {
		if (null == news) {
			return;
		}
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("scene", "" + news.scene);
		keys.put("sub_scene", "" + news.subscene);
		keys.put("s", "" + news.s);
		keys.put("stype", "" + news.stype);
		try {
			keys.put("url", URLEncoder.encode(news.u, "utf8"));
		} catch (Exception e) {
		}
		keys.put("channel", news.channel);
		keys.put("a", news.a);
		keys.put("c", news.c);
		keys.put("sid", news.sid);
		keys.put("refer_scene", "" + news.referScene);
		keys.put("refer_subscene", "" + news.referSubscene);
		keys.put("f", news.f);
		keys.put("fid", news.srcid);
		DottingUtil.reportEventWithParams(context, "news_item_favorite_c", keys);
	}

	/**
	 * refer_scene and refer_subscene are read from AppContext's current navigation mode when the
	 * method runs, so the same channel and sid can be reported with different refer values.
	 */
	public static void reportRefreshUserPull(Context context, String channel, String sid) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("channel", channel);
		keys.put("sid", sid);
		keys.put("refer_scene", "" + AppContext.getNavigationMode());
		keys.put("refer_subscene", "" + AppContext.getNavigationSubMode());
		DottingUtil.reportEventWithParams(context, "refresh_userpull", keys);
	}

	/**
	 * Of the refresh methods, only this one takes a where value.
	 */
	public static void reportRefreshChannel(Context context, String channel, String sid, String where) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("channel", channel);
		keys.put("sid", sid);
		keys.put("where", where);
		keys.put("refer_scene", "" + AppContext.getNavigationMode());
		keys.put("refer_subscene", "" + AppContext.getNavigationSubMode());
		DottingUtil.reportEventWithParams(context, "refresh_channel", keys);
	}

	public static void reportAutoRefresh(Context context, String channel, String sid) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("channel", channel);
		keys.put("sid", sid);
		keys.put("refer_scene", "" + AppContext.getNavigationMode());
		keys.put("refer_subscene", "" + AppContext.getNavigationSubMode());
		DottingUtil.reportEventWithParams(context, "auto_refresh", keys);
	}

	public static void reportRefreshBefore(Context context, String channel, String sid) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("channel", channel);
		keys.put("sid", sid);
		keys.put("refer_scene", "" + AppContext.getNavigationMode());
		keys.put("refer_subscene", "" + AppContext.getNavigationSubMode());
		DottingUtil.reportEventWithParams(context, "refresh_before", keys);
	}

	public static void reportRefreshSlip(Context context, String channel, String sid) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("channel", channel);
		keys.put("sid", sid);
		keys.put("refer_scene", "" + AppContext.getNavigationMode());
		keys.put("refer_subscene", "" + AppContext.getNavigationSubMode());
		DottingUtil.reportEventWithParams(context, "refresh_slip", keys);
	}

	/**
	 * Adds to the usual news fields a click act, the item type as style, its list position, fstld
	 * under "Fstld", where and ext, an encoded ptid and a detail_type.
	 */
	public static void reportDislike(Context context, TemplateNews news, String where, String ext) {
		if (null == news) {
			return;
		}
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("scene", "" + news.scene);
		keys.put("sub_scene", "" + news.subscene);
		keys.put("s", "" + news.s);
		keys.put("act", "click");
		keys.put("style", "" + news.type);
		keys.put("stype", "" + news.stype);
		keys.put("position", "" + news.position);
		keys.put("Fstld", "" + news.fstld);
		try {
			keys.put("url", URLEncoder.encode(news.u, "utf8"));
		} catch (Exception e) {
		}
		keys.put("channel", news.channel);
		keys.put("a", news.a);
		keys.put("c", news.c);
		keys.put("sid", news.sid);
		keys.put("refer_scene", "" + news.referScene);
		keys.put("refer_subscene", "" + news.referSubscene);
		keys.put("f", news.f);
		keys.put("fid", news.srcid);
		// A null or empty where falls back to "list".
		keys.put("where", TextUtils.isEmpty(where) ? "list" : where);
		keys.put("ext", ext);
		// ptid is encoded only when non-empty; otherwise the key is left out entirely.
		if (!TextUtils.isEmpty(news.ptid)) {
			try {
				keys.put("ptid", URLEncoder.encode(news.ptid, "utf8"));
			} catch (Exception e) {
			}
		}
		// detail_type is derived from the item url: parseWebViewType results 1 and 2 map to
		// "native", and any other result, such as 0, maps to "h5".
		int type = ActionJumpUtil.parseWebViewType(news.u);
		if (type == 1 || type == 2) {
			keys.put("detail_type", "native");
		} else {
			keys.put("detail_type", "h5");
		}
		DottingUtil.reportEventWithParams(context, "news_item_dislike", keys);
	}

	public static void clickZmItemFollow(Context context, String where, String f, String fid) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("where", where);
		keys.put("f", f);
		keys.put("fid", fid);
		keys.put("act", "click");
		DottingUtil.reportEventWithParams(context, "zm_item_follow", keys);
	}
	
	/**
	 * Same keys as clickZmItemFollow; only the event id zm_item_follow_c differs.
	 */
	public static void clickZmItemFollowCancel(Context context, String where, String f, String fid) {
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put("where", where);
		keys.put("f", f);
		keys.put("fid", fid);
		keys.put("act", "click");
		DottingUtil.reportEventWithParams(context, "zm_item_follow_c", keys);
	}
	
	public static void clickSportIcon(Context context, String channel, String ext) {
		// The event is dropped when ext is null or empty, while an empty channel is still sent.
		if (!TextUtils.isEmpty(ext)) {
			HashMap<String, String> keys = new HashMap<String, String>();
			keys.put("where", "list");
			keys.put("channel", channel);
			keys.put("ext", ext);
			DottingUtil.reportEventWithParams(context, "sport_icon_click", keys);
		}
	}

	// Other pages report the same events under these names.

	public static void reportCollect(Context context, TemplateNews news) {
		// Both this and onFavorite send news_item_favorite through reportFavorite, with its null
		// check.
		reportFavorite(context, news);
	}

	public static void onFavorite(Context context, TemplateNews news) {
		reportFavorite(context, news);
	}

	public static void reportCancelCollect(Context context, TemplateNews news) {
		// Both this and onUnfavorite end in news_item_favorite_c.
		reportFavoriteCancel(context, news);
	}

	public static void onUnfavorite(Context context, TemplateNews news) {
		reportFavoriteCancel(context, news);
	}

	public static void onLike(Context context, TemplateNews news) {
		// Sends news_item_up with the same map as reportUp.
		reportUp(context, news);
	}

	/** A click on the comment button; where tells from which bar. */
	public static void reportClick(Context context, TemplateNews news, String where) {
		// Because news is a TemplateNews, reportComment takes its TemplateNews branch for any
		// non-null item, so the full set of item keys is sent.
		reportComment(context, news, where);
	}

	public static void trackDislike(Context context, TemplateNews news, String where, String ext) {
		// Forwards unchanged, so the "list" fallback for an empty where still applies.
		reportDislike(context, news, where, ext);
	}

	/** Load more at the list end (as NewsPortalSingleView reports it). */
	public static void reportLoadNextPage(Context context, String channel, String sid) {
		// The event sent is refresh_slip, the same id reportRefreshSlip uses, so the two cannot be
		// told apart in the data.
		reportRefreshSlip(context, channel, sid);
	}

	/** The request made on first entering a channel counts as an automatic refresh. */
	public static void reportFirstRequest(Context context, String channel, String sid) {
		// Sends auto_refresh with the current AppContext refer values, the same as
		// reportAutoRefresh.
		reportAutoRefresh(context, channel, sid);
	}
}
