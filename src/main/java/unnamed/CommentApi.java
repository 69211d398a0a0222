/*
 * Sends requests to a comment service (post, list, hot list, like, new-comment count) and to
 * follow endpoints, and returns parsed results or fallback values. Each comment call builds a
 * RequestParams3 carrying the client id, source and page key. It sends that through
 * RequestUtil.sendRequest with the cookie from buildLoginCookie and turns any parse failure into
 * null or a default. Login state comes from the Bundle made by the PageLauncher in
 * SdkParams.getReportConfig. Follow calls go through WeatherApiClient, using the cookie when
 * logged in and a token query parameter otherwise, and keep followedIds in step with successful
 * replies.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommentApi {

	/**
	 * Process-wide list of followed ids; addFollowedId keeps it free of empty ids and duplicates,
	 * and setFollowState updates it only after a successful reply.
	 */
	public final static List<String> followedIds = new ArrayList<String>();

	/**
	 * Returns the parsed CommentResponse, or null when the reply is not valid JSON or cannot be
	 * parsed.
	 */
	public static CommentResponse postComment(Activity activity, String pid,
			String url, String pageKey, String reply_to, String message,
			String from, String title) {

		RequestParams3 params = new RequestParams3(url, pageKey, false);

		params.put("pid", pid);
		params.put("url", url);
		params.put("reply_to", reply_to);
		params.put("message", message);
		params.put("from", from);
		params.put("title", title);
		// Read back after construction because RequestParams3 replaces an empty page key with the
		// md5 of the url, so the sign covers the same key that is sent.
		String pk = params.getPageKey();
		String signUrl = url == null ? "" : url;
		String signPk = pk == null ? "" : pk;
		// the sign is the middle part of the md5 over url, page key and message
		String sigwait = StringUtil.md5(signUrl + "_" + signPk + "__15_"
				+ message + "_SIGN_SALT_PLACEHOLDER_");
		// If the digest is 32 characters long, this keeps the 16 characters at positions 8 to 23.
		params.put("sign",
				sigwait.substring(8, sigwait.length() - 8));

		// RequestInfo drops empty parameters before HttpUtil sends them along with the cookie map.
		String response = RequestUtil.sendRequest(
				"https://u.api.comments.example/comment/post?client_id=15", params, false,
				buildLoginCookie(activity));
		CommentResponse cr = null;
		try {
			cr = CommentResponse.parse(new JSONObject(response));
			// On errno 202, if the SDK supports login, the launcher's onCreate is called with the
			// activity, the same call LoginRunnable2 makes to start login.
			if (cr.errno == 202
					&& SdkParams.isSupportLogin()) {
				PageLauncher helper = SdkParams.getReportConfig();
				if (helper != null && activity != null) {
					helper.onCreate(activity, null);
				}
			}
		} catch (Exception e) {
			// A null body, bad JSON or a parse error all end here and give null.
			cr = null;
		}
		return cr;
	}

	/**
	 * Sends type, page and row count as decimal strings with sub_limit fixed at 0; returns null on
	 * any failure.
	 */
	public static CommentListResponse listComments(Context context, int type,
			String pid, String url, String pageKey, int page, int rows) {
		RequestParams3 params = new RequestParams3(url, pageKey);
		params.put("type", type + "");
		params.put("pid", pid);
		params.put("num", rows + "");
		params.put("page", page + "");
		params.put("sub_limit", "0");

		String response = RequestUtil.sendRequest("https://u.api.comments.example/comment/lists",
				params, false, buildLoginCookie(context));
		CommentListResponse cr = null;
		try {
			cr = CommentListResponse.parseComments(new JSONObject(response));
		} catch (Exception e) {

		}
		return cr;
	}

	/**
	 * Sends only the base parameters (client id, source, page key, url); returns null when the
	 * reply cannot be parsed.
	 */
	public static CommentListResponse getHotComments(Context context,
			String url, String pageKey) {
		RequestParams3 params = new RequestParams3(url, pageKey);
		String response = RequestUtil.sendRequest("https://u.api.comments.example/comment/hot",
				params, false, buildLoginCookie(context));
		CommentListResponse cr = null;
		try {
			cr = CommentListResponse
					.parseCommentsArray(new JSONObject(response));
		} catch (Exception e) {

		}
		return cr;
	}

	/**
	 * Returns -1 only when the reply's errno is 1200 and 1 in every other case, including errors
	 * and unparseable replies. For example, {"errno":1200} gives -1 and {"errno":5} gives 1.
	 */
	public static int likeComment(Context context, String url, String pageKey,
			String commentId) {
		int r = 1;
		RequestParams3 params = new RequestParams3(url, pageKey);
		params.put("comment_id", commentId);
		params.put("is_index", "0");
		String response = RequestUtil.sendRequest("https://u.api.comments.example/comment/like",
				params, false, buildLoginCookie(context));
		try {
			int errno = new JSONObject(response).optInt("errno");
			if (errno != 0) {
				if (errno == 1200) {
					r = -1;
				}
			}
		} catch (Exception e) {

		}
		return r;
	}

	/**
	 * Uses the array form of the parameters, so url and page key travel inside one "urls" JSON
	 * value. The count is read from data.<pageKey>.new_comments; a missing object throws, and the
	 * exception leaves the count at 0.
	 */
	public static int getNewCommentCount(Context context, String url,
			String pageKey) {
		int c = 0;
		RequestParams3 params = new RequestParams3(url, pageKey, true);
		String response = RequestUtil.sendRequest("https://u.api.comments.example/comment/dcount",
				params, false, buildLoginCookie(context));
		try {
			c = new JSONObject(response).optJSONObject("data").optJSONObject(
					params.getPageKey()).optInt("new_comments");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * Builds "Q=<q>;T=<t>;" from the launcher's login Bundle. Returns null when there is no
	 * launcher or it gives no Bundle, and sendRequest then sends no cookie.
	 */
	public static String buildLoginCookie(Context context) {
		PageLauncher helper = SdkParams.getReportConfig();
		if (helper != null) {
			Bundle b = helper.createPageBundle(context, null);
			if (b != null) {
				return "Q=" + b.getString("KEY_LOGININFO_Q") + ";T="
						+ b.getString("KEY_LOGININFO_T") + ";";
			}
		}
		return null;
	}

	/**
	 * Same check as checkLoginAndPrompt with no field whose keyboard needs hiding.
	 */
	public static boolean checkLogin(Context context, boolean toastHint) {
		return checkLoginAndPrompt(context, toastHint, null);
	}

	/**
	 * Logged in means the launcher's Bundle has a non-empty KEY_LOGININFO_QID. With no launcher
	 * the result is false and nothing is shown.
	 */
	public static boolean checkLoginAndPrompt(Context context,
			boolean toastHint, EditText editText) {
		PageLauncher helper = SdkParams.getReportConfig();
		if (helper != null) {
			Bundle b = helper.createPageBundle(context, null);
			if (b == null
					|| TextUtils.isEmpty(b
							.getString("KEY_LOGININFO_QID"))) {
				if (toastHint) {
					if (editText != null) {
						InputMethodManager imm = (InputMethodManager) context
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								editText.getWindowToken(), 0);
					}
					// new Handler() binds to the calling thread's Looper, so a prompting call must
					// come from a thread that has one. Posting starts login after the current
					// message finishes.
					new Handler().post(new LoginRunnable2(helper, context));
				}
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * True only when the reply has errno 0 and data 1. An empty url, any exception or any other
	 * reply gives false.
	 */
	public static boolean isFollowed(Context context, String targetUrl) {
		if (TextUtils.isEmpty(targetUrl)) {
			return false;
		} else {
			try {
				String response = null;
				if (checkLogin(context, false)) {
					String cookie = buildLoginCookie(context);
					Map<String, String> params = new HashMap<String, String>();
					params.put("Cookie", cookie);
					response = WeatherApiClient.getInstance()
							.fetchText(targetUrl, params);

				} else {
					String tempUrl = targetUrl;
					// Adds "&" only when missing; for example "…?id=5" becomes
					// "…?id=5&token=<url-encoded token>".
					if (!tempUrl.endsWith("&")) {
						tempUrl += "&";
					}
					tempUrl += "token=";
					tempUrl += URLEncoder.encode(
							TokenProvider.getToken(context), "UTF-8");
					response = WeatherApiClient.getInstance().fetchText(tempUrl,
							null);
				}
				JSONObject rspJson = new JSONObject(response);
				return rspJson.optInt("errno", -1) == 0
						&& rspJson.optInt("data") == 1;
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * The result starts at code -1 with the failure message for the requested action. followState
	 * 1 asks to follow, and any other value is treated as unfollow for the messages.
	 */
	public static FollowResult setFollowState(Context context, String targetUrl, String targetId, int followState) {
		FollowResult result = new FollowResult();
		result.resultCode = -1;
		if (followState == 1) {
			result.message = "关注失败";
		} else {
			result.message = "取消关注失败";
		}

		if (TextUtils.isEmpty(targetUrl)) {
			return result;
		} else {
			try {
				String baseUrl = targetUrl;
				String samParam = "";
				try {
					if (targetUrl.contains("?")) {
						try {
							// Splits at the first "?", so everything after it becomes samParam and
							// baseUrl is the path alone.
							baseUrl = targetUrl.substring(0, targetUrl.indexOf("?"));
							samParam = targetUrl.substring(targetUrl.indexOf("?") + 1);
						} catch (Exception e) {
						}
					}
				} catch (Exception e) {
				}
				// missing parameters are looked up in the original query only
				String checkParam = "&" + samParam;

				// The leading "&" added to checkParam lets a parameter at the very start of the
				// query, such as "sign=x", still match "&sign".
				if (!checkParam.contains("&sign")) {
					samParam += "&sign=";
					samParam += SdkParams.getAppKey();
				}
				if (!checkParam.contains("&id")) {
					samParam += "&id=";
					samParam += targetId;
				}
				if (!checkParam.contains("&wid")) {
					samParam += "&wid=";
					samParam += SdkParams.getDeviceImsi();
				}
				if (!checkParam.contains("&f=")) {
					samParam += "&f=json";
				}
				if (!checkParam.contains("&version")) {
					samParam += "&version=" + SdkParams.getUuidOrDefault();
				}
				baseUrl += "?";
				// With no original query, samParam starts with "&", which is removed here. For
				// example, "h/p" becomes "h/p?sign=K&id=7&wid=W&f=json&version=V".
				if (samParam.startsWith("&")) {
					samParam = samParam.substring(1);
				}

				String tempUrl = baseUrl + samParam;

				// "do" is always added last, so the example above ends in "&do=1".
				if (!tempUrl.endsWith("&")) {
					tempUrl += "&";
				}
				tempUrl += "do=";
				tempUrl += followState;

				String response = null;
				if (checkLogin(context, false)) {
					String cookie = buildLoginCookie(context);
					Map<String, String> params = new HashMap<String, String>();
					params.put("Cookie", cookie);
					response = WeatherApiClient.getInstance().fetchText(tempUrl, params);

				} else {
					tempUrl += "&token=";
					tempUrl += URLEncoder.encode(TokenProvider.getToken(context), "UTF-8");
					response = WeatherApiClient.getInstance().fetchText(tempUrl, null);
				}
				JSONObject rspJson = new JSONObject(response);
				// errno, errmsg and data replace the defaults. data 1 means now followed and data
				// 2 means now unfollowed.
				result.resultCode = rspJson.optInt("errno", -1);
				result.message = rspJson.optString("errmsg", result.message);
				result.state = rspJson.optInt("data");

				if (result.resultCode == 0) {
					if (result.state == 1) {
						addFollowedId(targetId);
						result.message = "关注成功";
					} else if (result.state == 2) {
						removeFollowedId(targetId);
						result.message = "取消关注";
					}
				} else {
					// errmsg can be present but empty, which would blank the message, so the
					// default failure text is put back.
					if (TextUtils.isEmpty(result.message)) {
						if (followState == 1) {
							result.message = "关注失败";
						} else {
							result.message = "取消关注失败";
						}
					}
				}
			} catch (Exception e) {
			}
			// After an exception, the result keeps whatever fields were set before it, starting
			// from code -1.
			return result;
		}
	}

	/**
	 * Ignores null or empty ids and ids already in the list.
	 */
	public static void addFollowedId(String followedId) {
		if (!TextUtils.isEmpty(followedId)) {
			if (!followedIds.contains(followedId)) {
				followedIds.add(followedId);
			}
		}

	}

	/**
	 * Ignores null or empty ids; removes one matching entry.
	 */
	public static void removeFollowedId(String followedId) {
		if (!TextUtils.isEmpty(followedId)) {
			followedIds.remove(followedId);
		}
	}

	/**
	 * Reads the shared list only; no request is made.
	 */
	public static boolean isFollowedId(String followedId) {
		return followedIds.contains(followedId);
	}
}
