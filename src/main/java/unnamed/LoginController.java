/*
 * Drives account selection for single sign-on in an add-account screen. handleArguments reads the
 * display options, wraps the caller's result listener, and starts a thread that polls the account
 * client for stored accounts. Once accounts arrive, setupAccounts shows a selector on the
 * handler's thread. Choosing an account starts a user-info request; SsoLoginCallback passes the
 * token to SecureLoginHandler, which reports back through onResult or onError. An ignored result
 * or an unhandled error restarts polling, and release() stops polling and destroys the client.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.qihoo360.accounts.QihooAccount;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONObject;

public class LoginController implements OnAccountSelectedListener, LoginCallback4 {

	AddAccountActivity host;
	Dialog progressDialog;
	AccountListDialog accountSelector;
	SecureLoginHandler ssoHandler;
	private final String sdkVersion = "2";
	private SsoAccountApi accountClient;
	private PhoneLoginCallback callbackWrapper;
	/**
	 * Checked before each polling retry; set by release() and cleared by startPolling().
	 */
	boolean stopped = false;
	private Thread pollThread;
	/**
	 * Never reset, so restarted polling shares the same budget of 16 attempts.
	 */
	private int retryCount = 0;
	private QihooAccount[] accounts = null;
	/**
	 * The no-argument Handler binds to the constructing thread's looper, so setupAccounts runs on
	 * that thread.
	 */
	private Handler handler = new Handler();
	private String headIconSize = "s";
	private String userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
	private UserInfoClient ssoLoginTask;
	/**
	 * Blocks a second login while one is in progress; dismissDialog clears it.
	 */
	boolean loggingIn = false;
	public Dialog loadingDialog;

	public LoginController(AddAccountActivity activity) {
		this.host = activity;
		accountClient = SsoAccountApi.getInstance(host.getApplicationContext());
	}

	/**
	 * Empty options fall back to the defaults. The caller's listener in the bundle is replaced by
	 * a PhoneLoginCallback that wraps it, so later readers of the same bundle get the wrapper.
	 */
	public void handleArguments(Bundle arguments) {
		headIconSize = arguments.getString("user_head_icon_size");
		if (TextUtils.isEmpty(headIconSize)) {
			headIconSize = "s";
		}
		userInfoFields = arguments.getString("user_info_fields");
		if (TextUtils.isEmpty(userInfoFields)) {
			userInfoFields = "qid,username,nickname,loginemail,head_pic,mobile";
		}

		startPolling();

		AuthResultHandler listener = null;
		Serializable obj = arguments.getSerializable("qihoo_account_callback_listener");
		if (obj != null) {
			listener = (AuthResultHandler) obj;
		}

		callbackWrapper = new PhoneLoginCallback(accountClient, listener);
		arguments.putSerializable("qihoo_account_callback_listener", callbackWrapper);
	}

	/**
	 * Each call starts a new thread; only the latest one is kept in pollThread for release() to
	 * interrupt.
	 */
	private void startPolling() {
		stopped = false;
		pollThread = new Thread(new AccountPollRunnable(this));
		pollThread.start();
	}

	// Retries once a second, at most 16 times, until stored accounts are available.
	final void pollAccounts() {
		// retryCount runs from 1 to 16 across calls; once it reaches 16, further calls do nothing.
		if (retryCount <= 15) {
			retryCount++;

			try {
				accounts = accountClient.getAccounts();
			} catch (Exception e) {
				accounts = null;
			}

			// On success the work moves to the handler thread and the recursion ends.
			if (accounts != null && accounts.length > 0) {
				handler.post(new AccountSetupRunnable(this));
			} else {
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (!stopped) {
					// Each retry recurses, adding one stack frame per attempt, at most 16 deep.
					pollAccounts();
				}
			}
		}
	}

	/**
	 * Uses the accounts array from the last successful poll.
	 */
	final void setupAccounts() {
		accountSelector = new AccountListDialog(host);
		progressDialog = accountSelector.showDialog(host);
		accountSelector.setAccounts(Arrays.asList(accounts));
		accountSelector.setListener(this);
	}

	/**
	 * Requests user info for the chosen account with the configured head icon size and field list,
	 * tagged with sdkVersion and the sso_login scene.
	 */
	private void loginWithAccount(QihooAccount account) {
		if (!loggingIn) {
			loggingIn = true;

			this.loadingDialog = ProgressDialogHelper.getInstance().showProgressDialog(host, 1, null);
			ssoLoginTask = new UserInfoClient(host, PassportConfig.getDefault(), new SsoLoginCallback(this, account));
			ssoLoginTask.setSsoTag(sdkVersion);
			ssoLoginTask.setScene("sso_login");
			ssoLoginTask.getUserInfoWithFields(account.a, account.c, account.d, headIconSize, userInfoFields);
		}
	}

	@Override
	public void showDialog() {
		loggingIn = true;
		loadingDialog = ProgressDialogHelper.getInstance().showProgressDialog(host, 1, null);
	}

	@Override
	public void dismissDialog() {
		loggingIn = false;
		DialogUtils.dismissDialog(host, loadingDialog);
	}

	/**
	 * If the wrapper handles the token, the flow stops there. Otherwise the account is attached to
	 * the service and the activity receives the token.
	 */
	@Override
	public void onResult(TokenInfo tokenInfo) {
		dismissDialog();
		if ((callbackWrapper == null) || (!callbackWrapper.handleSuccess(host, tokenInfo))) {
			if (accountClient != null) {
				accountClient.attachAccount(tokenInfo.toAccount());
			}
			host.setAccountResult(tokenInfo);
		}
	}

	@Override
	public void onResultIgnored(TokenInfo tokenInfo) {
		startPolling();
	}

	/**
	 * Errors the wrapper does not handle restart polling and show a resolved message.
	 */
	@Override
	public void onError(int scene, int errorCode, String message, JSONObject data) {
		if ((callbackWrapper == null) || (!callbackWrapper.handleError(scene, errorCode, message))) {
			startPolling();
			Toaster.getInstance().showToast(host, ErrorMessageResolver.resolveErrorMessage(host, scene, errorCode, message));
		}
	}

	/**
	 * Does nothing when there is no top fragment; otherwise the top fragment must be a
	 * BaseLoginViewFragment for the cast to succeed.
	 */
	@Override
	public void openWebPage(Bundle data, int activityId) {
		Fragment top = host.getTopFragment();
		if (top == null) {
			return;
		}

		((BaseLoginViewFragment) top).showFragment(WebViewFragment.class, data, activityId, false);
	}

	@Override
	public void onAccountSelected(QihooAccount account) {
		loginWithAccount(account);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (ssoHandler != null) {
			ssoHandler.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The interrupt wakes a sleeping poll so that it sees stopped; then the client is destroyed
	 * and both dialogs are dismissed.
	 */
	public void release() {
		stopped = true;

		if (pollThread != null) {
			try {
				pollThread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (accountClient != null) {
			try {
				accountClient.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		dismissDialog();
		DialogUtils.dismissDialog(progressDialog);
	}

}
