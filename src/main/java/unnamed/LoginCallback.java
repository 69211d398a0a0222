package unnamed;

import android.util.Base64;

import java.net.URLEncoder;

class LoginCallback implements LoginCallbackListener {
	final HuodongPeasCommand owner;
	final String callbackName;

    LoginCallback(HuodongPeasCommand huodongPeasCommand, String callbackName) {
		owner = huodongPeasCommand;
		this.callbackName = callbackName;
	}

	@Override
	public void onResult(PeasResult result) {
		try {
			String res = result.toString();
			res = URLEncoder.encode(res, "UTF-8");
			String value = Base64.encodeToString(res.getBytes(), Base64.DEFAULT);

			BrowserTab browserTab = owner.dispatcher2.tabRef.get();
			if (browserTab != null) {
				browserTab.loadUrl("javascript: " + callbackName + "(\"" + value + "\")");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
