/*
 * Runs a Weibo share from a 1x1-pixel activity. It reads share data from the launching intent and
 * loads the stored access token. If the token is valid it shares at once; otherwise it starts SSO
 * authorization, whose listener reaches the token and sendShare through the static accessors.
 * sendShare builds a WeiboMultiMessage of text and an optional image and hands it to
 * WbShareHandler. Results arrive through onNewIntent or onActivityResult and are passed to
 * doResultIntent, which calls one of the WbShareCallback methods; each of those shows a toast and
 * finishes.
 */
package com.qihoo.expressbrowser.browser.share.sinaweibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Proxy;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.qihoo.expressbrowser.R;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.ByteArrayOutputStream;

import unnamed.AppState;
import unnamed.BitmapUtil;
import unnamed.NetworkUtils2;
import unnamed.ShareData;
import unnamed.ToastHelper;
import unnamed.WeiboAuthListener;
import unnamed.WeiboShareHelper;

public class WeiboShareOpen extends Activity implements WbShareCallback {
	/** 微博 Web 授权类，提供登陆等功能 */
	private SsoHandler ssoHandler;

	/** 微博分享的文本 */
	public ShareData shareInfo;
	
	/**
	 * Read from storage in onCreate; the authorization listener can replace it through
	 * setAccessToken.
	 */
	private Oauth2AccessToken accessToken;

	/** 分享接口实例 */
	private WbShareHandler shareHandler;

	// 供授权回调类访问私有成员
	public static Oauth2AccessToken getAccessToken(WeiboShareOpen open) {
		return open.accessToken;
	}

	/**
	 * Returns the token it stores, so the caller can use the assignment as a value.
	 */
	public static Oauth2AccessToken setAccessToken(WeiboShareOpen open, Oauth2AccessToken token) {
		open.accessToken = token;
		return token;
	}

	/**
	 * Lets the authorization listener start the share once a token is in place.
	 */
	public static void sendShare(WeiboShareOpen open, ShareData shareData) {
		open.sendShare(shareData);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window=getWindow();
		// With x and y at 0 and a 1x1 size the window sits as a
		// single pixel in the corner.
		window.setGravity(Gravity.TOP | Gravity.LEFT);
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = 0;
		params.y = 0;
		params.height = 1;
		params.width = 1;
		window.setAttributes(params);

		// Installs the SDK with the app's auth info before the SSO and share handlers are built
		// from this activity.
		WbSdk.install(this,new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://redirect.example", "all"));
		ssoHandler = new SsoHandler(this); // SSO授权

		shareHandler = new WbShareHandler(this);
		// Registers with the SDK before any shareMessage call is made.
		shareHandler.registerApp();
		accessToken = AccessTokenKeeper.readAccessToken(this);
		
		// If reading fails, finish() is queued and this method returns without sharing.
		try{
			shareInfo = new ShareData();
			shareInfo.readFromIntent(this.getIntent());
		}catch(Exception e){
			e.printStackTrace();
			finish();
			return;
		}
		// A valid stored token skips authorization; otherwise the share waits until the
		// authorization listener calls sendShare.
		if (accessToken.isSessionValid()) {
			sendShare(shareInfo);
		} else {
			ssoHandler.authorize(new WeiboAuthListener(this));
		}
	}

	@Override
	public void onWbShareSuccess() {
		// Success is shown as failed when no network is available at the moment of the callback.
		if(!NetworkUtils2.isNetworkAvailable(AppState.context)){
			ToastHelper.getInstance().show(AppState.context,R.string.share_state_failed);
		} else {
			ToastHelper.getInstance().show(AppState.context, R.string.share_state_success);
		}
		finish();
	}

	@Override
	public void onWbShareCancel() {
		// The cancel toast appears only when the Weibo client is installed; the activity finishes
		// either way.
		if(WeiboShareHelper.isWeiboInstalled(this)){
			ToastHelper.getInstance().show(AppState.context, R.string.share_state_cancel);
		}
		finish();
	}

	@Override
	public void onWbShareFail() {
		ToastHelper.getInstance().show(AppState.context, R.string.share_state_failed);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// With the client installed and a proxy configured, the result is not processed and the
		// activity closes without a toast; without the client, the result is always processed.
		if(WeiboShareHelper.isWeiboInstalled(this)){
			if (!isProxySet(this)) {
				shareHandler.doResultIntent(intent, this);
			} else {
				finish();
			}
		} else {
			shareHandler.doResultIntent(intent, this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		if (shareHandler != null) {
			shareHandler.doResultIntent(data, this);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void sendShare(ShareData shareData) {
		if (null == shareData) {
			return;
		}
		int shareType = shareData.shareType;
		String imgPath = shareData.getImgPath();
		String text = "";

		if(TextUtils.isEmpty(shareData.title)){
			text = shareData.contentText;
		} else {
			text = shareData.title;
		}
		String url = shareData.shareUrl;

		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		TextObject textObject;

		switch (shareType) {
			case 4:
				// The URL is only sent as part of non-empty text; a URL alone yields no text
				// object.
				if (!TextUtils.isEmpty(text)) {
					textObject = new TextObject();
					if (!TextUtils.isEmpty(url)) {
						textObject.text = limitText(text + url);
					} else {
						textObject.text = limitText(text);
					}
					weiboMessage.textObject = textObject;
				}
				break;
			case 1:
			case 8:
			case 16:
				if (!TextUtils.isEmpty(text)) {
					textObject = new TextObject();
					if (!TextUtils.isEmpty(url)) {
						textObject.text = limitText(text + url);
					} else {
						textObject.text = limitText(text);
					}
					weiboMessage.textObject = textObject;
				}
				if (!TextUtils.isEmpty(imgPath)) {
					ImageObject imageObject = new ImageObject();
					// The file is decoded and run through compressToLimit before it is attached.
					imageObject.setImageObject(compressToLimit(BitmapUtil.decodeFile(imgPath)));
					weiboMessage.imageObject = imageObject;
				}
				break;
			default:
				break;
		}
		// Called for every share type, including those that set no text and no image.
		shareHandler.shareMessage(weiboMessage, false);
	}

	/**
	 * Text over 1024 chars returns its first 1024, e.g. 1500 chars gives 1024; null or empty is
	 * returned unchanged.
	 */
	public static String limitText(String text) {
		if (!TextUtils.isEmpty(text)) {
			if (text.length() > 1024) {
				return text.substring(0, 1024);
			}
		}
		return text;
	}

	public static Bitmap compressToLimit(Bitmap bmp) {
		// The limit is 2 * 1024 * 1024 = 2,097,152 bytes of full-quality JPEG; null or anything
		// within it returns at once.
		if (null == bmp || 2 * 1024 * 1024 >= getJpegSize(bmp)) {
			return bmp;
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		int quality = 100;
		// Quality steps down by 4 from 100 (96, 92, ..., 4) and the loop breaks when it reaches 0.
		while (out.toByteArray().length > 2 * 1024 * 1024) {
			quality -= 4;
			out.reset();
			if (quality <= 0) {
				break;
			}
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return bmp;
	}

	/**
	 * Counts the bytes of a quality-100 JPEG encode, so the whole bitmap is compressed on each
	 * call.
	 */
	public static int getJpegSize(Bitmap bmp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray().length;
	}

	private boolean isProxySet(Context context) {
		String host = null;
		int port = -1;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			host = System.getProperty("http.proxyHost");
			final String portStr = System.getProperty("http.proxyPort");
			port = Integer.parseInt((portStr != null ? portStr : "-1"));
		} else {
			host = Proxy.getHost(context);
			port = Proxy.getPort(context);
		}
		return (!TextUtils.isEmpty(host) && (port != -1)) ? true : false;
	}
}
