/*
 * Serves two roles, chosen by which constructor is used. For a peas login command, onResult sends
 * the PeasResult to the page callback as Base64 of URL-encoded text. For share-screen sign-in,
 * onComplete and onError toggle the login and account buttons. The public constructor leaves owner
 * and callbackName null, and the package constructor leaves activity null.
 */
package unnamed;

import android.util.Base64;
import android.view.View;

import com.qihoo.expressbrowser.R;
import com.qihoo.weibo.ReaderShareBlogActivity;

import java.net.URLEncoder;

public class LoginCallback implements LoginCallbackListener, WeiboShareRequest.RequestListener {
	final HuodongPeasCommand owner;
	final String callbackName;
	ReaderShareBlogActivity activity;

    LoginCallback(HuodongPeasCommand huodongPeasCommand, String callbackName) {
		owner = huodongPeasCommand;
		this.callbackName = callbackName;
	}

	/** The Weibo sign-in of the share screen: swaps the login button for the account one. */
	public LoginCallback(ReaderShareBlogActivity activity) {
		this(null, null);
		this.activity = activity;
	}

	@Override
	public void onComplete(String accessToken) {
		// UI changes are skipped once the share screen is finishing.
		if (activity.isFinishing()) {
			return;
		}
		activity.findViewById(R.id.btnLogin).setVisibility(View.GONE);
		View account = activity.findViewById(R.id.btnAccount);
		account.setVisibility(View.VISIBLE);
		account.setEnabled(true);
	}

	@Override
	public void onError(Exception e) {
		if (activity.isFinishing()) {
			return;
		}
		activity.findViewById(R.id.btnAccount).setVisibility(View.GONE);
		activity.findViewById(R.id.btnLogin).setVisibility(View.VISIBLE);
	}

	@Override
	public void onResult(PeasResult result) {
		try {
			String res = result.toString();
			// The reply is URL-encoded and then Base64-encoded, matching the format SignTask sends
			// to the page.
			res = URLEncoder.encode(res, "UTF-8");
			String value = Base64.encodeToString(res.getBytes(), Base64.DEFAULT);

			// The tab is reached through the command's dispatcher and may already be cleared, in
			// which case nothing is sent.
			BrowserTab browserTab = owner.dispatcher2.tabRef.get();
			if (browserTab != null) {
				browserTab.loadUrl("javascript: " + callbackName + "(\"" + value + "\")");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
