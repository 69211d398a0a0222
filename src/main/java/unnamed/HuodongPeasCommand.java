/*
 * Decodes a "$huodong$peas:" command: the text is Base64-decoded, URL-decoded, then parsed as JSON
 * with "action" and "data". execute carries out the action: opening browser screens, dispatching
 * login, random or share events, finishing the activity, or signing a parameter map. Signing runs
 * in SignTask on a thread pool. Replies to the page, including the error for a missing account,
 * are Base64 of URL-encoded JSON passed to the callback named in data.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.qihoo.expressbrowser.BrowserActivity;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class HuodongPeasCommand extends HuodongCommand {
	/**
	 * Holds the same dispatcher as the base field; LoginCallback and SignTask reach the tab
	 * through it.
	 */
	final PeasCommandDispatcher dispatcher2;
	private String action;
	private String data;

    HuodongPeasCommand(PeasCommandDispatcher dispatcher, String resUrl) {
		super(dispatcher);
		dispatcher2 = dispatcher;

		// Any decoding or parse failure leaves action null, so execute returns false.
		try {
			String msg = resUrl.substring("$huodong$peas:".length()).trim();
			// new String uses the platform default charset for the decoded bytes.
			msg = new String(Base64.decode(msg, Base64.DEFAULT));
			msg = URLDecoder.decode(msg, "UTF-8");
			JSONObject jsonObject = new JSONObject(msg);
			action = jsonObject.optString("action");
			data = jsonObject.optString("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	boolean execute() {
		Context activity = dispatcher2.contextRef.get();
		boolean flag = false;
		if (TextUtils.isEmpty(action) || activity == null) {
			return false;
		}
		// "read" must match exactly, while "comment" ignores case.
		if (action.equals("read") || action.equalsIgnoreCase("comment")) {
			Intent intent = new Intent("com.qihoo.expressbrowser.action.SHORTCUT2");
			intent.setPackage(activity.getPackageName());
			// The explicit component sends the intent to BrowserActivity whatever its action
			// string; the "jumpTo" extra carries "youlike".
			intent.setComponent(new ComponentName(activity, BrowserActivity.class));
			intent.putExtra("jumpTo", "youlike");
			activity.startActivity(intent);
			// Passing 0 for both animations turns off the transition when switching screens.
			if (activity instanceof Activity) {
				((Activity) activity).overridePendingTransition(0, 0);
			}
			flag = true;
		} else if (action.equals("login") || action.equals("random")) {
			// The listener stays null when data is empty, is not JSON or has no callback; the
			// event is dispatched either way.
			LoginCallbackListener listener = null;
			if (!TextUtils.isEmpty(data)) {
				try {
					JSONObject dataJson = new JSONObject(data);
					String peasCallback = dataJson.optString("callback");
					if (!TextUtils.isEmpty(peasCallback)) {
						listener = new LoginCallback(this, peasCallback);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			EventDispatcher.getInstance().dispatch(action, null, listener);
			flag = true;
		} else if (action.equals("share")) {
			EventDispatcher.getInstance().dispatch(this.action, null, null);
			flag = true;
		} else if (action.equals("search")) {
			Intent intent = new Intent("open_search_page");
			intent.setPackage(activity.getPackageName());
			intent.setComponent(new ComponentName(activity, BrowserActivity.class));
			activity.startActivity(intent);
			if (activity instanceof Activity) {
				((Activity) activity).overridePendingTransition(0, 0);
			}
			flag = true;
		} else if (action.equals("goback")) {
			// Only an Activity context can be finished, but the action reports true in both cases.
			if (activity instanceof Activity) {
				((Activity) activity).finish();
			}
			flag = true;
		} else if (action.equals("sign")) {
			// A sign command with bad input is still claimed (true), but no reply is sent to the
			// page.
			if (TextUtils.isEmpty(data)) {
				AppLogger.error("HuodongConsoleLogInterceptor", "wrong sign action");
				return true;
			}
			try {
				JSONObject jsonData = new JSONObject(data);
				JSONObject params = jsonData.optJSONObject("params");
				String callback = jsonData.optString("callback");
				if (params == null || TextUtils.isEmpty(callback)) {
					AppLogger.error("HuodongConsoleLogInterceptor", "invalid params");
					return true;
				}
				String key;
				HashMap<String, String> paramsTable = new HashMap<>();
				// Every value is read with getString, which turns numbers into text: {"n":1} puts
				// "1" into the map.
				for (Iterator<String> iterators = params.keys(); iterators.hasNext();) {
					key = iterators.next();
					paramsTable.put(key, params.getString(key));
				}
				AppLogger.info("HuodongConsoleLogInterceptor", "map: " + paramsTable);
				signAndSend(paramsTable, callback);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// flag is set even after a JSONException, so a malformed sign payload is still
			// reported as handled.
			flag = true;
		}
		return flag;
	}

	/**
	 * Signing needs an account whose id type is 1. Any other type, or an exception while fetching
	 * the account, leaves account null and leads to an error reply.
	 */
	private void signAndSend(HashMap<String, String> params, String callbackName) {
		UserAccount account = null;
		try {
			if (AccountManager.getInstance().getIdType() == 1) {
				account = (UserAccount) AccountManager.getInstance().getAccount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (account == null) {
			AppLogger.error("HuodongConsoleLogInterceptor", "未登录账号");
			BrowserTab tab = dispatcher2.tabRef.get();
			if (tab != null) {
				try {

					JSONObject error = new JSONObject();
					JsonUtils3.putJsonString(error, "error_msg", "can't get account info");
					// The error is URL-encoded and then Base64-encoded, matching SignTask and
					// LoginCallback.onResult so the page decodes every reply the same way.
					String errorResult = URLEncoder.encode(error.toString(), "UTF-8");
					errorResult = Base64.encodeToString(errorResult.getBytes(), Base64.DEFAULT);
					tab.loadUrl("javascript: " + callbackName + "(\"" + errorResult + "\")");
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return;
		}
		// SignTask signs the map off the calling thread and writes the encoded result to the page
		// callback afterwards.
		ThreadPoolManager.getInstance().submitTask(new PoolTaskBuilder().setTaskRunnable(new SignTask(this, new Void[0], params, account, callbackName)).markQueueHead().build());
	}
}
