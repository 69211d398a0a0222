/*
 * Detaches an account with retries on a new thread: up to five attempts, one second apart,
 * stopping at the first success. The callback receives true on success or false after the last
 * failure, and it runs on that background thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.qihoo360.accounts.QihooAccount;

public class RetryingAccountChecker implements AccountLogoutHandler {

	private int maxRetries = 5;
	private int retryDelay = 1000;
	private Handler handler = new Handler();

	@Override
	public void logout(Context context, QihooAccount account, LogoutCallback2<Boolean> callback) {
		SsoAccountApi client = SsoAccountApi.getInstance(context);
		new Thread(new AccountCheckRunnable(this, client, account, callback)).start();
	}

	/**
	 * index counts attempts from 0, and only attempts after the first one sleep. Example: failures
	 * at indexes 0 to 4 sleep four seconds in total, plus each readiness wait, before false is
	 * reported.
	 */
	final void checkWithRetry(SsoAccountApi client, final QihooAccount account, int index, final LogoutCallback2<Boolean> callback) {
		if (index < maxRetries) {
			if (index > 0) {
				try {
					Thread.sleep(retryDelay);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (client.detachAccount(account)) {
				callback.onResult(true);
			} else {
				checkWithRetry(client, account, index + 1, callback);
			}

		} else {
			callback.onResult(false);
		}
	}

}
