/*
 * Models one video. fromJson fills it from a detail reply, and parseResponse takes the play
 * address from a second reply. errnoStatus follows fromJson and dataStatus follows parseResponse,
 * and hasError, isErrnoOk, isDataOk and isFailed all read these two codes. fromJson also copies
 * the publisher into ZmtInfo, "ext" into ExtInfo, and "tg_data" into AdInfo2, whose app fields sit
 * in different places depending on Android.type.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoInfo {

	/**
	 * Null unless the data object has a "zmt" object.
	 */
	public ZmtInfo zmtInfo;
	/** The same publisher as zmtInfo, under the name NewsVideoPage reads. */
	public ZmtInfo author;
	/** The page url of the video, the same as wapUrl. */
	public String url;
	/** The cover image, the same as imageUrl. */
	public String thumbUrl;
	/** The comment key of the video, the same as reportId. */
	public String commentKey;
	public ExtInfo extInfo;

	/**
	 * Null unless the top-level reply has "tg_data".
	 */
	public AdInfo2 tgData;

	public String playLink;

	public String redirectUrl;
	public String category;
	public long publishTime;
	public long playCount;
	public String videoId;
	public String source;
	public String videoType;
	public String title;
	public String description;
	public int height;
	public int width;
	public String content;
	public int duration;
	public String wapUrl;
	public String imageUrl;
	public String reportId;
	public ArrayList<String> tags;
	public long likeCount;
	public long dislikeCount;

	/**
	 * From the top-level "commState"; 0 when absent.
	 */
	public int commentState;

	public int flag;

	/**
	 * Starts at -1, so a new object reports hasError until fromJson sees errno 0.
	 */
	private int errnoStatus = -1;
	/**
	 * Starts at -2, a value that counts as neither an error nor OK.
	 */
	private int dataStatus = -2;

	/**
	 * A value of -2 is not an error. After fromJson with errno 0 and before parseResponse, the
	 * codes are 0 and -2, so this is false and isDataOk is false too.
	 */
	public boolean hasError() {
		return errnoStatus == -1 || dataStatus == -1;
	}

	public boolean isErrnoOk() {
		return errnoStatus == 0;
	}

	public boolean isDataOk() {
		return dataStatus == 0;
	}

	/**
	 * True when either code is 2 or 404.
	 */
	public boolean isFailed() {
		return errnoStatus == 2 || errnoStatus == 404 || dataStatus == 2
				|| dataStatus == 404;
	}

	/**
	 * 0 is always accepted. 2 or 404 is kept only after a 0, and anything else becomes -1. So a
	 * server errno of 404 read first gives -1 (hasError), not isFailed, while fromJson's own call
	 * with 2 after a 0 gives 2.
	 */
	private void updateErrnoStatus(int state) {
		if (state == 0) {
			errnoStatus = state;
		} else if (errnoStatus == 0 && (state == 2 || state == 404)) {
			errnoStatus = state;
		} else {
			errnoStatus = -1;
		}
	}

	/**
	 * Accepts 0, 2 and 404 directly; any other value becomes -1.
	 */
	private void updateDataStatus(int state) {
		if (state == 0 || state == 2 || state == 404) {
			dataStatus = state;
		} else {
			dataStatus = -1;
		}
	}

	/**
	 * Unparseable JSON sets -1, and the reply's errno is stored next. Only when that errno is 0 is
	 * data.url read. For example, {"errno":0,"data":{"url":"null"}} ends with dataStatus 2 and
	 * isFailed true.
	 */
	public void parseResponse(String responseStr) {
		JSONObject resultJson = null;
		try {
			resultJson = new JSONObject(responseStr);
		} catch (Exception e) {
		}

		if (resultJson == null) {
			updateDataStatus(-1);
			return;
		}

		updateDataStatus(resultJson.optInt("errno", -1));

		if (isDataOk()) {
			String uri = null;
			try {
				// A missing "data" object throws here, leaving uri null, which then counts as
				// status 2.
				uri = resultJson.optJSONObject("data").optString("url");
			} catch (Exception e) {
			}
			if (TextUtils.isEmpty(uri) || "null".equals(uri)) {
				updateDataStatus(2);
			} else {
				playUri = Uri.parse(uri);
				updateDataStatus(0);
			}
		}
	}

	/**
	 * Null until a parseResponse call has found a usable url.
	 */
	public Uri getPlayUri() {
		return playUri;
	}

	private Uri playUri;

	/**
	 * Returns null for null input. Fields are copied only when errno is 0. When errno is 0 but
	 * "data" is missing, errnoStatus becomes 2, yet "ext", "commState" and "tg_data" are still
	 * read. Missing string keys become "" and missing numbers become 0.
	 */
	public static VideoInfo fromJson(JSONObject jsonObj) {
		VideoInfo videoInfo = null;
		if (jsonObj != null) {
			videoInfo = new VideoInfo();
			videoInfo.updateErrnoStatus(jsonObj.optInt("errno", -1));
			videoInfo.errorMessage = jsonObj.optString("errmsg");

			if (videoInfo.isErrnoOk()) {
				JSONObject resultObj = jsonObj.optJSONObject("data");
				if (resultObj != null) {
					videoInfo.redirectUrl = resultObj.optString("redirect");
					videoInfo.category = resultObj.optString("category");
					videoInfo.publishTime = resultObj.optLong("pub_time");

					videoInfo.playCount = resultObj.optLong("playcnt");
					videoInfo.playLink = resultObj.optString("playLink");
					videoInfo.videoId = resultObj.optString("vid");

					videoInfo.source = resultObj.optString("src");
					videoInfo.videoType = resultObj.optString("type");
					videoInfo.title = resultObj.optString("title");

					videoInfo.description = resultObj.optString("description");

					videoInfo.height = resultObj.optInt("height");
					videoInfo.width = resultObj.optInt("width");
					videoInfo.content = resultObj.optString("content");

					videoInfo.duration = resultObj.optInt("duration");

					videoInfo.wapUrl = resultObj.optString("wapurl");
					videoInfo.imageUrl = resultObj.optString("img_url");
					videoInfo.reportId = resultObj.optString("rptid");
					videoInfo.url = videoInfo.wapUrl;
					videoInfo.thumbUrl = videoInfo.imageUrl;
					videoInfo.commentKey = videoInfo.reportId;

					videoInfo.likeCount = resultObj.optLong("zan_cnt");
					videoInfo.dislikeCount = resultObj.optLong("cai_cnt");

					JSONArray tags = resultObj.optJSONArray("tag");
					// tags stays null when the array is absent or empty.
					if (tags != null && tags.length() > 0) {
						videoInfo.tags = new ArrayList<String>(tags.length());
						for (int i = 0; i < tags.length(); i++) {
							videoInfo.tags.add(tags.optString(i));
						}
					}

					JSONObject zmtObj = resultObj.optJSONObject("zmt");
					if (zmtObj != null) {
						videoInfo.zmtInfo = new ZmtInfo();
						videoInfo.zmtInfo.id = zmtObj.optString("id");
						videoInfo.zmtInfo.pic = zmtObj.optString("pic");
						videoInfo.zmtInfo.name = zmtObj.optString("name");
						videoInfo.zmtInfo.desc = zmtObj.optString("desc");
						videoInfo.zmtInfo.attAdd = zmtObj.optString("att_add");
						videoInfo.zmtInfo.attGet = zmtObj.optString("att_get");
						videoInfo.zmtInfo.portalUrl = zmtObj
								.optString("portal_url");
						videoInfo.author = videoInfo.zmtInfo;
					}
				} else {
					videoInfo.updateErrnoStatus(2);
				}

				// Read from the top-level object, not from "data".
				JSONObject extObj = jsonObj.optJSONObject("ext");
				if (extObj != null) {
					videoInfo.extInfo = new ExtInfo();
					videoInfo.extInfo.zcGet = extObj.optString("zc_get");
					videoInfo.extInfo.zcAdd = extObj.optString("zc_add");
					videoInfo.extInfo.shareUrl = extObj.optString("shareUrl");
					videoInfo.extInfo.relateUrl = extObj.optString("relateUrl");
				}

				videoInfo.commentState = jsonObj.optInt("commState");

				JSONObject adDataObj = jsonObj.optJSONObject("tg_data");
				if (adDataObj != null) {
					videoInfo.tgData = new AdInfo2();
					videoInfo.tgData.icon = adDataObj.optString("icon");
					videoInfo.tgData.description = adDataObj
							.optString("description");
					videoInfo.tgData.buttonDescription = adDataObj
							.optString("button_description");
					JSONObject androidObj = adDataObj
							.optJSONObject("Android");
					if (androidObj != null) {
						// type 1 carries the app fields directly, type 2 nests them under open_app
						JSONObject appObj = null;
						videoInfo.tgData.type = androidObj.optInt("type");
						if (videoInfo.tgData.type == 1) {
							appObj = androidObj;
						} else if (videoInfo.tgData.type == 2) {
							videoInfo.tgData.appUrl = androidObj
									.optString("app_url");
							videoInfo.tgData.windowSize = androidObj
									.optInt("window_size");
							videoInfo.tgData.titleBar = androidObj
									.optString("title_bar");
							JSONObject openAppObj = androidObj
									.optJSONObject("open_app");
							if (openAppObj != null) {
								videoInfo.tgData.openAppSwitch = openAppObj
										.optInt("switch");
								appObj = openAppObj.optJSONObject("data");
							}
						}

						// appObj is null when type is neither 1 nor 2 or when "open_app" is
						// missing, leaving the app fields unset.
						if (appObj != null) {
							videoInfo.tgData.sid360sz = appObj
									.optString("sid_360sz");
							videoInfo.tgData.scheme = appObj
									.optString("scheme");
							videoInfo.tgData.softName = appObj
									.optString("soft_name");
							videoInfo.tgData.downloadUrls = appObj
									.optString("download_urls");
							videoInfo.tgData.apkMd5s = appObj
									.optString("apk_md5s");
							videoInfo.tgData.signatureMd5s = appObj
									.optString("signature_md5s");
							videoInfo.tgData.pname = appObj
									.optString("pname");
							videoInfo.tgData.logoUrl = appObj
									.optString("logo_url");
							videoInfo.tgData.singleWord = appObj
									.optString("single_word");
						}
					}
				}
			}
		}
		return videoInfo;
	}

	/**
	 * The top-level "errmsg", or "" when absent; set whatever the errno.
	 */
	public String errorMessage;
}
