/*
 * Lets the user edit and post a share of text, a local picture or a link through
 * WeiboShareRequest. onCreate reads the picture path, text and URL from the intent extras, binds
 * the views and hands off to setupViews, which fills the editor, shows either the login or the
 * account button, and loads a small thumbnail. A tap on send validates the text, shows the loading
 * dialog, and sendContent picks one of three request kinds. Each request receives a callback
 * object built with this activity. The static sendSucceeded and sendFailed entry points lead to
 * onSendSuccess or handleFailure, and both dismiss the dialog. picUri, picIsTemp and contentUrl
 * are shared by the send logic and by finish, which deletes a temporary picture.
 */
package com.qihoo.weibo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;

import java.io.File;

import unnamed.ConfirmDialog;
import unnamed.LoadingDialog;
import unnamed.NetworkUtils;
import unnamed.ToastManager;
import unnamed.BitmapUtils;
import unnamed.WeiboShareRequest;
import unnamed.ContentTextWatcher;
import unnamed.CheckFollowCallback;
import unnamed.LoginCallback;
import unnamed.ExitAccountListener;
import unnamed.SendTextCallback;
import unnamed.SendUrlCallback;
import unnamed.SendPictureCallback;
import unnamed.UploadUrlCallback;
import unnamed.ReaderUserInfoCallback;
import unnamed.FollowCallback;
import unnamed.AccountManager2;
import unnamed.AuthManager;
import unnamed.WeiboException;

public class ReaderShareBlogActivity extends Activity implements
		View.OnClickListener {

	private TextView shareCountView;
	private TextView textLimitView;
	private EditText contentEdit;
	private TextView accountView;
	private TextView loginView;
	private TextView closeView;
	private Button sendButton;
	private ImageView imageView;
	private CheckBox followCheckBox;
	private CheckBox longWeiboCheckBox;

	private String content;
	private String picUri;

	private int shareCount = 0;
	/**
	 * Static, so the value is shared by every instance of this activity; setupViews only starts an
	 * automatic follow while it is false.
	 */
	private static boolean following = false;

	private AccountManager2 accountManager = null;

	private String contentUrl;
	/**
	 * When true, finish deletes the picUri file, and sendContent posts the picture only if the
	 * long-post checkbox is visible and checked.
	 */
	private boolean picIsTemp = false;

	private LoadingDialog loadingDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader_share_blog_view);
		Intent intent = getIntent();
		// Any of these extras may be null: setupViews treats null text as empty, and an empty
		// picture path hides the whole image area.
		picUri = intent.getStringExtra("weibo.pic.uri");
		content = intent.getStringExtra("weibo.content");
		contentUrl = intent.getStringExtra("weibo.content.url");

		shareCountView = (TextView) findViewById(R.id.btn_sharecount);
		textLimitView = (TextView) findViewById(R.id.tv_text_limit);
		contentEdit = (EditText) findViewById(R.id.etEdit);
		accountView = (TextView) findViewById(R.id.btnAccount);
		loginView = (TextView) findViewById(R.id.btnLogin);
		closeView = (TextView) findViewById(R.id.btnClose);
		sendButton = (Button) findViewById(R.id.btnSend);
		imageView = (ImageView) findViewById(R.id.ivImageView);

		followCheckBox = (CheckBox) findViewById(R.id.checkBox1);
		// Hidden from the start, and onClick checks the follow state only while this box is
		// visible.
		followCheckBox.setVisibility(View.INVISIBLE);
		longWeiboCheckBox = (CheckBox) findViewById(R.id.long_weibo_checkbox);

		sendButton.setOnClickListener(this);
		accountView.setOnClickListener(this);
		loginView.setOnClickListener(this);
		closeView.setOnClickListener(this);
		imageView.setOnClickListener(this);

		accountManager = AccountManager2.getInstance(this);
		setupViews();
	}

	private void setupViews() {
		addTextWatcher();
		showShareCount(shareCount);
		StringBuffer sb = new StringBuffer();
		sb.append(content == null ? "" : content);
		contentEdit.setText(sb.toString());
		// Puts the cursor after the prefilled text so typing appends to it.
		contentEdit.setSelection(sb.length());
		// Only a logged-in user gets the URL uploaded up front and the account name shown;
		// otherwise only the login button is visible.
		if (accountManager.isLoggedIn()) {
			if (!TextUtils.isEmpty(contentUrl)) {
				prepareUrl(contentUrl);
			}
			if (followCheckBox.isChecked() && !following) {
				follow("1234567890");
			}
			loginView.setVisibility(View.GONE);
			accountView.setVisibility(View.VISIBLE);
			accountView.setText(AccountManager2.getInstance(this).name);
		} else {
			accountView.setVisibility(View.GONE);
			loginView.setVisibility(View.VISIBLE);
		}
		// The spinner replaces the image until a thumbnail decodes; if decoding returns null, the
		// spinner stays.
		showImageLoading();
		longWeiboCheckBox.setVisibility(View.GONE);
		if (TextUtils.isEmpty(picUri)) {
			findViewById(R.id.rlTotal).setVisibility(View.GONE);
		} else {
			if (NetworkUtils.isMobileNetwork(this)) {
				ToastManager.getInstance().showToast(this,
						R.string.joke_share_3g_2g_tips);
			}
			// Decodes a 64x64 thumbnail from the local file for the preview only; the full path is
			// still what gets sent.
			Bitmap bitmap = BitmapUtils.loadThumbnail(new File(picUri), 64, 64);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				hideImageLoading();
			}
		}

	}

	private void showImageLoading() {
		imageView.setVisibility(View.GONE);
		findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
	}

	private void hideImageLoading() {
		imageView.setVisibility(View.VISIBLE);
		findViewById(R.id.progress_bar).setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Shows a disabled in-progress label in place of the login button, then forwards the
		// result so AuthManager can finish the login flow.
		if (accountManager == null || !accountManager.isLoggingIn()) {
			loginView.setVisibility(View.GONE);
			accountView.setVisibility(View.VISIBLE);
			accountView.setText("登录中...");
			accountView.setEnabled(false);
			AuthManager.getInstance().handleActivityResult(requestCode,
					resultCode, data);
		}
	}

	private void showShareCount(int count) {
		final String content = getResources().getString(R.string.share_count);
		String countText = String.valueOf(count);
		// The red span assumes the number starts at index 2 of the formatted string, e.g. count 0
		// colors characters 2 to 3 and count 12 colors 2 to 4.
		SpannableString text = new SpannableString(String.format(content, count));
		text.setSpan(new ForegroundColorSpan(Color.RED), 2,
				2 + countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		shareCountView.setText(text);
	}

	private void addTextWatcher() {
		contentEdit.addTextChangedListener(new ContentTextWatcher(this));
	}

	private void showLoading(Context context) {
		// Built once and reused, so repeated sends show the same dialog instead of stacking new
		// ones.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
			loadingDialog.setTitle(R.string.sending_now);
			loadingDialog.setMessage(R.string.sending);
		}
		loadingDialog.show();
	}

	private void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSend:
			// Checks run in order: login first, then whether a checked long post is ready, and
			// only then the text itself.
			if (loginView.getVisibility() == View.VISIBLE
					&& !accountManager.isLoggedIn()) {
				ToastManager.getInstance().showToast(this,
						R.string.please_login);
				openLogin();
			} else if (longWeiboCheckBox.getVisibility() == View.VISIBLE
					&& longWeiboCheckBox.isChecked() && !picIsTemp) {
				ToastManager.getInstance().showToast(this,
						R.string.long_weibo_no_prepared);
			} else {
				// Validation uses the trimmed text: "   " is rejected as empty, and 141 characters
				// after trimming hit the length limit.
				String content = contentEdit.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					ToastManager.getInstance().showToast(this,
							R.string.content_is_empty);
					return;
				}
				if (content != null && content.length() > 140) {
					ToastManager.getInstance().showToast(this,
							R.string.length_limit);
					return;
				}
				// The dialog stays up until onSendSuccess or handleFailure dismisses it.
				showLoading(this);
				if (followCheckBox.getVisibility() == View.VISIBLE
						&& followCheckBox.isChecked()) {
					checkFollow("1234567890");
				}
				sendContent();
			}
			break;
		case R.id.btnAccount:
			// Id 0 is the exit-account confirmation built in onCreateDialog.
			showDialog(0);
			break;
		case R.id.btnClose:
			finish();
			break;
		case R.id.btnLogin:
			openLogin();
			break;
		case R.id.ivImageView:
			Intent intent = new Intent(this, ViewerImageActivity.class);
			// Passes the caller's "_id" along, or -1 if the extra is absent, together with the
			// picture path.
			intent.putExtra("_id", getIntent().getIntExtra("_id", -1));
			intent.putExtra("path", picUri);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void openLogin() {
		WeiboShareRequest weiboShareRequest = new WeiboShareRequest();
		weiboShareRequest.login(this, new LoginCallback(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitle(R.string.share_exit_account_title);
			dialog.setMessage(R.string.share_exit_account_message);
			dialog.setPositiveButton(R.string.ok, new ExitAccountListener(this));
			dialog.setNegativeButton(R.string.cancel);
			return dialog;
		default:
			break;
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Sends the untrimmed text. With no path, or a path whose file is gone, only text is sent. A
	 * temporary file goes as a picture only when the long-post box is visible and checked.
	 * Otherwise a URL ending in ".jpg" is sent as text plus URL, and anything else uploads the
	 * file, e.g. an existing file with contentUrl "x/a.jpg" is sent through sendTextWithUrl.
	 */
	private void sendContent() {
		String content = contentEdit.getText().toString();
		if (TextUtils.isEmpty(picUri)) {
			sendText(content);
		} else {
			File picFile = new File(picUri);
			if (picFile.exists()) {
				if (picIsTemp) {
					if (longWeiboCheckBox.getVisibility() == View.VISIBLE
							&& longWeiboCheckBox.isChecked()) {
						sendWithPicture(content);
					} else {
						sendText(content);
					}
				} else {
					if (contentUrl != null && contentUrl.endsWith(".jpg")) {
						sendTextWithUrl(content, contentUrl);
					} else {
						sendWithPicture(content);
					}
				}
			} else {
				sendText(content);
			}
		}
	}

	/**
	 * Matches on the exception's string form, so "java.net.SocketException: reset" counts. A match
	 * also shows the network toast, which is why handleFailure skips its own toast then.
	 */
	private boolean isNetworkError(Exception e) {
		if (e != null) {
			String msg = e.toString();
			if (msg != null && msg.toLowerCase().contains("socketexception")) {
				ToastManager.getInstance().showToast(this,
						R.string.network_invalid);
				return true;
			}
		}
		return false;
	}

	// 发送文字
	private void sendText(String content) {
		WeiboShareRequest weiboShareRequest = new WeiboShareRequest();
		weiboShareRequest.sendText(this, content, new SendTextCallback(this));
	}

	private void sendTextWithUrl(String content, String url) {
		WeiboShareRequest weiboShareRequest = new WeiboShareRequest();
		weiboShareRequest.sendTextWithUrl(this, url, content,
				new SendUrlCallback(this));
	}

	// 发送图文
	private void sendWithPicture(String content) {
		WeiboShareRequest weiboShareRequest = new WeiboShareRequest();
		weiboShareRequest.sendPicture(this, picUri, content,
				new SendPictureCallback(this));
	}

	private void handleFailure(Exception error) {
		hideLoading();
		if (!isNetworkError(error)) {
			int id = R.string.send_failure;
			if (error instanceof WeiboException) {
				WeiboException e = (WeiboException) error;
				// These three error codes switch the message to the repeated-content text; every
				// other failure gets the generic send-failure message.
				if (e.getErrorCode() == 20017 || e.getErrorCode() == 20019
						|| e.getErrorCode() == 20111) {
					id = R.string.repeat_content;
				}
			}
			error.printStackTrace();
			ToastManager.getInstance().showToast(this, id);
		}
	}

	/** For the send callbacks: the post went out. */
	public static void sendSucceeded(ReaderShareBlogActivity activity) {
		activity.onSendSuccess();
	}

	/** For the send callbacks: the post failed. */
	public static void sendFailed(ReaderShareBlogActivity activity, Exception error) {
		activity.handleFailure(error);
	}

	/**
	 * Closing through finish also removes a temporary picture once the post has gone out.
	 */
	private void onSendSuccess() {
		hideLoading();
		ToastManager.getInstance().showToast(this, R.string.send_success);
		finish();
	}

	@Override
	public void finish() {
		// Every exit path, whether the close button, a successful send or the system, passes here,
		// so a temporary picture is removed whichever way the screen closes.
		if (picIsTemp) {
			deleteTempFile(picUri);
		}
		super.finish();
	}

	/**
	 * Returns true only when the path is non-empty, the file existed and deletion succeeded.
	 */
	private boolean deleteTempFile(String path) {
		boolean result = false;
		if (!TextUtils.isEmpty(path)) {
			File f = new File(path);
			if (f.exists()) {
				result = f.delete();
			}
		}
		return result;
	}

	private void prepareUrl(String url) {
		WeiboShareRequest weiboShareRequest = new WeiboShareRequest();
		// The callback also receives the URL being uploaded.
		weiboShareRequest.uploadUrl(this, url, new UploadUrlCallback(this, url));
	}

	private void loadUserInfo(String accessToken) {
		WeiboShareRequest weiboShareRequest = new WeiboShareRequest();
		weiboShareRequest.fetchUserInfo(this, accessToken,
				new ReaderUserInfoCallback(this));
	}

	private void follow(String targetUid) {
		WeiboShareRequest weiboShareRequest = new WeiboShareRequest();
		weiboShareRequest.follow(this, targetUid, new FollowCallback(this));
	}

	private void checkFollow(String targetUid) {
		WeiboShareRequest weiboShareRequest = new WeiboShareRequest();
		weiboShareRequest.checkFollow(this, targetUid,
				new CheckFollowCallback(this));
	}

}
