/*
 * Static helpers for the news web pages. They choose an image display mode, handle comment-count
 * and image messages sent as prefixed strings, launch the image viewer activity for one URL or a
 * list, and capture a view into a bitmap for a share dialog. None keeps state beyond the debug
 * flag read at class load.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.webkit.WebView;
import com.qihoo360.newssdk.event.CommentEvent;
import com.qihoo360.newssdk.page.NewsImagePage;
import com.qihoo360.newssdk.ui.common.NewsWebView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageNavigation {
	/**
	 * Read once when the class loads, so later changes to the debug setting do not affect logging
	 * here.
	 */
	private final static Boolean debugEnabled = SdkParams.isDebug();

	/**
	 * 按配置和网络类型决定图片显示模式，返回 0 或 1
	 */
	public static int getDisplayMode(final Context context) {

		// In this mode the result depends only on the traffic mode setting: 1 when it is 1,
		// otherwise 0.
		if (SdkParams.isLlqMode()) {
			if (SdkParams.getNetworkTrafficMode() == 1) {
				return 1;
			} else {
				return 0;
			}
		}

		TrafficSaveModeConfig c = ComponentRegistry.getComponent(TrafficSaveModeConfig.class);

		// The mode string lists network types joined by "&". For example, "WiFi & 4G" gives "wifi"
		// and "4g" after lower-casing and trimming. On a network reported as "wifi" the result is
		// 0, on any other type 1, and "all" matches every network.
		String downDataMode = c.getModeData();
		if (downDataMode != null && !"".equals(downDataMode)) {
			String[] s = downDataMode.split("&");

			String netWorkType = NetworkUtils3.getNetworkType(context);
			
			for (String mode : s) {
				if (mode != null) {
					mode = mode.toLowerCase().trim();
					if ("all".equals(mode) || netWorkType.equals(mode)) {
						return 0;
					}
				}
			}
			return 1;
		} else {
			if (SdkParams.getNetworkTrafficMode() == 1) {
				return 1;
			} else {
				return 0;
			}
		}
	}

	public static void dealCommentMessage(String callbackEvent, String msg, NewsWebView NewsWebView) throws JSONException {
		if (TextUtils.isEmpty(callbackEvent) || TextUtils.isEmpty(msg)) {
			return;
		}
		// The first 14 characters, the length of this header, are dropped without checking them.
		// The rest is parsed as JSON, and invalid JSON throws JSONException to the caller.
		String header = "$news_comment:";
		int index = header.length();
		String json = msg.substring(index);

		if (debugEnabled) {
			SdkLogger.debug("NewsWebView", "dealCommentMessage = " + json);
		}
		JSONObject js = new JSONObject(json);
		// A missing cmt_count gives -1. That leaves mIsWebCommentBar unchanged, but -1 is still
		// sent as the event's count.
		int cmtCount = js.optInt("cmt_count", -1);
		if (cmtCount >= 0) {
			NewsWebView.mIsWebCommentBar = true;
		}
		CommentEvent.sendEvent(callbackEvent, cmtCount);
	}

	public static void openImageDetail(Context context, WebInfoData webData, String msg) {
		if (webData == null || webData.sceneData == null) {
			return;
		}

		// The first 16 characters, the length of this header, are dropped, and the rest is used as
		// the image URL.
		String header = "$to_imagenative:";
		int index = header.length();
		String url = msg.substring(index);
		String title = null;
		if (webData != null && webData.sceneData != null) {
			title = webData.sceneData.toJsonString();
		}
		// Nothing opens when no-image mode is on for this page's scene and subscene.
		if (ViewModeRegistry.isEnableNoImageMode(webData.sceneData.scene, webData.sceneData.subscene)) {
			return;
		} else {
			NewsImagePage.startPageWithImageDetail(context, url, title);
		}
	}

	/**
	 * 在看图模式中打开 targetUrl
	 */
	public static void openUrlInKantuMode(Context context, WebView oldWebView, String targetUrl) {

		// Nothing happens when either the target URL or the current page URL is empty.
		String webUrl = oldWebView.getUrl();
		if (TextUtils.isEmpty(targetUrl)) {
			return;
		}
		if (TextUtils.isEmpty(webUrl)) {
			return;
		}

		// The current web view is handed to NewsWebViewHolder before the activity starts, and its
		// hashCode goes along as "newssdk_id".
		if (oldWebView instanceof NewsWebView) {
			NewsWebViewHolder.getInstance().hold((NewsWebView) oldWebView);
		}

		Intent intent = new Intent();
		intent.setPackage(context.getPackageName());
		intent.setComponent(new ComponentName(context.getPackageName(), "com.qihoo.browser.kantumode.KantuModeActivity"));
		intent.putExtra("url", targetUrl);
		intent.putExtra("from", "newssdk");
		intent.putExtra("newssdk_id", oldWebView.hashCode());
		// A failure to start the activity here reaches the caller, unlike in
		// openImageListInKantuMode.
		context.startActivity(intent);
	}

	/**
	 * 跳转到图片页打开图片
	 * 
	 */
	public static void openImageListInKantuMode(Context context, ArrayList<String> urlList, int index) {
		if (context == null) {
			return;
		}
		if (urlList == null || urlList.size() == 0) {
			return;
		}
		// Any exception while building the intent or starting the activity is swallowed.
		try {
			Intent intent = new Intent();
			intent.setPackage(context.getPackageName());
			intent.setComponent(new ComponentName(context.getPackageName(), "com.qihoo.browser.kantumode.KantuModeActivity"));
			intent.putExtra("extra_img_url_list", urlList);
			intent.putExtra("extra_img_enter_index", index);
			intent.putExtra("from", "newssdk");
			context.startActivity(intent);
		} catch (Exception e) {
		}

	}

	/**
	 * 截取 hotArea 的内容并弹出截图分享
	 */
	public static void showScreenshotPage(Activity activity, ShareData2 shareData, View hotArea, boolean isDetail, boolean isRelax, boolean isCampaign) {

		if (hotArea == null || shareData == null) {
			return;
		}

		// The old cache is dropped first so the bitmap reflects the view as it is now. The
		// background color fills transparent areas: a dark color for theme 3 and white otherwise.
		hotArea.destroyDrawingCache();
		hotArea.setDrawingCacheEnabled(true);
		if (AdSdkTheme.getTheme() == 3) {
			hotArea.setDrawingCacheBackgroundColor(Color.parseColor("#FA1D1D1D"));
		} else {
			hotArea.setDrawingCacheBackgroundColor(Color.WHITE);
		}
		Bitmap bitmap = hotArea.getDrawingCache();

		// getDrawingCache returns null when the view cannot be drawn into a cache, for example
		// when it has no size.
		if (bitmap == null) {
			return;
		}

		int bitmapHeight = bitmap.getHeight();
		if (isCampaign) {
			// 活动页去掉底部 45dp
			bitmapHeight = bitmapHeight - DensityUtil.dip2px(activity, 45);
		}

		Paint bmpPaint = new Paint();

		bmpPaint.setAntiAlias(true);
		bmpPaint.setFilterBitmap(true);
		bmpPaint.setDither(true);

		// RGB_565 stores no alpha, so the background color chosen above shows behind transparent
		// parts. Only the top bitmapHeight rows of the capture are copied.
		Bitmap rb = Bitmap.createBitmap(bitmap.getWidth(), bitmapHeight, Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(rb);
		// The source has the same height as rb, so drawBitmap copies it without scaling.
		Rect src = new Rect(0, 0, bitmap.getWidth(), bitmapHeight);
		Rect dst = new Rect(0, 0, rb.getWidth(), rb.getHeight());
		canvas.drawBitmap(bitmap, src, dst, bmpPaint);
		ScreenshotShareDialog screenshotShareDialog = new ScreenshotShareDialog(activity, rb, shareData);

		// The dialog is built now but shown 300ms later on the main thread through
		// DelayedScreenshotRunnable.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new DelayedScreenshotRunnable(screenshotShareDialog), 300);
	}
}
