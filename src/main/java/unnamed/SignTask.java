/*
 * Signs a page's parameter map off the calling thread. doInBackground adds the device id and a
 * generated bid, builds SignReqInfo from the account's qid and cookies, adds the returned "sign",
 * then turns the map into JSON, URL-encodes it and Base64-encodes that. onPostExecute passes the
 * resulting string to the page callback when it is non-empty and the tab still exists.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.qihoo.expressbrowser.peas.Peas;
import com.qihoo.expressbrowser.peas.SignReqInfo;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

class SignTask extends BackgroundTask2<Void, Void, String> {
	final HuodongPeasCommand owner;
	final HashMap params;
	final UserAccount account;
	final String callbackName;

    SignTask(HuodongPeasCommand huodongPeasCommand, Void[] vArray, HashMap params, UserAccount account, String callbackName) {
		super(vArray);
		owner = huodongPeasCommand;
		this.params = params;
		this.account = account;
		this.callbackName = callbackName;
	}

	@Override
	protected String doInBackground(Void... params2) {
		String encodeStr = null;
		// The map is changed in place; it is the same map HuodongPeasCommand built from the page's
		// params.
		params.put("wid", ScreenUtils.getDeviceId());
		params.put("bid", PeasRequest.generateBid());

		// The cookie argument is "Q=<q cookie>\r\nT=<t cookie>", with a CRLF between the two
		// parts.
		SignReqInfo info = new SignReqInfo((String) params.get("wid"),
				account.getQid(), "Q=" + account.getQCookie() + "\r\nT="
						+ account.getTCookie(), (String) params.get("bid"),
				params);
		String sign = Peas.getInstance().signRequest(AppContext.context, info);
		// "sign" is put into the map only after signRequest returns.
		params.put("sign", sign);
		AppLogger.info("HuodongConsoleLogInterceptor", "params info: " + params);
		try {
			JSONObject json = new JSONObject(params);
			String jsonStr = URLEncoder.encode(json.toString(), "UTF-8");
			// If encoding fails, encodeStr stays null and onPostExecute sends nothing.
			encodeStr = Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encodeStr;
	}

	@Override
	protected void onPostExecute(String result) {
		if (!TextUtils.isEmpty(result)) {
			BrowserTab browserTab = owner.dispatcher2.tabRef.get();
			if (browserTab != null) {
				browserTab.loadUrl("javascript: " + this.callbackName + "(\"" + result + "\")");
			}
		}
	}
}
