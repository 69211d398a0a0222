/*
 * Shares webpages and images into two external apps by starting each app's exported entry action
 * with an intent whose extras carry text and JPEG bytes, and reports each attempt to a remote
 * statistics endpoint. The public entry points check that the app is installed, then choose the
 * webpage or image route from data.shareType. Remote images load asynchronously through
 * CacheRequestHelper and return through WebpageLoadListener or
 * ImageLoadListener2/ThumbDecodeListener, which call sendWebpage or sendImage. Nearly every path
 * ends in reportClick: content type 2 marks the webpage route and 3 the image route, and click
 * result 1 means the activity started while 2 means failure.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class LxShareHelper {

	/**
	 * Extra key for the request scene. Both sendWebpage and sendImage set it to 0.
	 */
	private static String requestSceneKey = "_lxapi_req_scene";

	/**
	 * If the package is missing, shows a toast and reports a failed click with app code 2.
	 * Otherwise shareType 8 takes the webpage route, 1 and 16 take the image route, and any other
	 * type does nothing.
	 */
	public static void shareToPalmChat(Context context, ShareData data) {
		if(!PackageUtils3.isPackageInstalled(context, "com.zenmen.palmchat")) {
			ToastManager.getInstance().show(context, R.string.lx_not_installed);
			reportClick(2, data.getChannelCode(), 2);
			return;
		}

		if (data.shareType == 8) {
			shareWebpage(context, data.title, data.contentText, data.shareUrl, data.getImgPath(), "com.zenmen.palmchat.openapi.Intent.LX_ENTRY_ACTIVITY");
		} else if(data.shareType == 1 || data.shareType == 16) {
			shareImage(context, data.getImgPath(), "com.zenmen.palmchat.openapi.Intent.LX_ENTRY_ACTIVITY");
		}
	}

	/**
	 * 分享到wifi
	 */
	public static void shareToWifiLocating(Context context, ShareData data) {
		if(!PackageUtils3.isPackageInstalled(context, "com.snda.wifilocating")) {
			ToastManager.getInstance().show(context, R.string.lx_not_installed);
			reportClick(1, data.getChannelCode(), 2);
			return;
		}

		// Unlike shareToPalmChat, every type other than 1 and 16 takes the webpage route, so no
		// type is dropped.
		if (data.shareType != 1 && data.shareType != 16) {
			shareWebpage(context, data.title, data.contentText, data.shareUrl, data.getImgPath(), "com.zenmen.ly.openapi.Intent.LX_ENTRY_ACTIVITY");
		} else {
			shareImage(context, data.getImgPath(), "com.zenmen.ly.openapi.Intent.LX_ENTRY_ACTIVITY");
		}
	}

	/**
	 * 判断对应包名是否有导出的entry activity
	 */
	public static boolean isAppEntryAvailable(Context context, String packageName) {
		String lxEntryActivityName;
		// Only the two known packages map to an entry action. Any other name returns false without
		// querying the package manager.
		if(packageName.equals("com.zenmen.palmchat")) {
			lxEntryActivityName = "com.zenmen.palmchat.openapi.Intent.LX_ENTRY_ACTIVITY";
		} else if(packageName.equals("com.snda.wifilocating")) {
			lxEntryActivityName = "com.zenmen.ly.openapi.Intent.LX_ENTRY_ACTIVITY";
		} else {
			return false;
		}
		Intent launchIntent = new Intent();
		launchIntent.setAction(lxEntryActivityName);
		return isSingleExportedActivity(context, launchIntent);
	}

	public static boolean isSingleExportedActivity(Context context, Intent intent) {
		boolean ok = false;
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> flist = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		// Returns true only when exactly one activity resolves and it is exported. Zero matches,
		// several matches or a null activityInfo all give false.
		if(flist!=null && flist.size()==1) {
			ResolveInfo info = flist.get(0);
			if(info.activityInfo!=null && info.activityInfo.exported) {
				ok = true;
			}
		}
		return ok;
	}

	/**
	 * An empty or non-http(s) imgPath is treated as a local file and decoded on the calling
	 * thread. A remote URL is fetched asynchronously and finished by WebpageLoadListener. Any
	 * exception reports a failed webpage click.
	 */
	public static void shareWebpage(final Context context, final String title, final String description, final String url, final String imgPath, final String action) {
		try{
			if(TextUtils.isEmpty(imgPath) || (!imgPath.startsWith("http://") && !imgPath.startsWith("https://"))){
				// Spins on the calling thread until ShareUtil.shareInProgress is false, then sets
				// it to false.
				while(ShareUtil.shareInProgress) {}
				ShareUtil.shareInProgress = false;
				// decodeFile returns null for a missing or unreadable path, including an empty
				// one. In that case the bundled default_share drawable becomes the thumbnail.
				Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
				if(bitmap==null) {
					bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_share);
				}
				if(bitmap != null) {
					sendWebpage(context, title, description, url, bitmap, action);
				}else{
					reportClick(getAppCode(action), 2, 2);
				}
				return;
			}

			// Loads in RGB_565 and skips the memory cache. sendWebpage later recycles the bitmap
			// it is given.
			GetRequestBuilder shareRequestBuilder = new GetRequestBuilder()
					.setSource(imgPath)
					.setBitmapConfig(android.graphics.Bitmap.Config.RGB_565)
					.setNoMemCache()
					.setCallback(new WebpageLoadListener(context,title,description,url,action));
			GetRequest request = shareRequestBuilder.build();
			CacheRequestHelper.loadBitmap(request);

		}catch (Exception ex){
			ex.printStackTrace();
			reportClick(getAppCode(action), 2, 2);
		}
	}

	/**
	 * Takes ownership of thumb: it is recycled before return, so callers must not use it
	 * afterwards. Title and description are cut to byte limits, and the thumbnail is scaled to
	 * 150x150 and encoded as JPEG.
	 */
	static void sendWebpage(Context context, String title, String description, String url, Bitmap thumb, String action) {
		try {
			byte[] bytes = title.getBytes("UTF-8");
			// Example: a 600-byte UTF-8 title keeps its first 511 bytes, which are decoded again
			// and trimmed. A title of exactly 512 bytes is kept whole. The description follows the
			// same rule with 1024 and 1023.
			if (bytes.length > 512) {
				title = new String(bytes, 0, 511, "UTF-8").trim();
			}

			bytes = description.getBytes("UTF-8");
			if (bytes.length > 1024) {
				description = new String(bytes, 0, 1023, "UTF-8").trim();
			}
		} catch(UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		Bitmap bitmap = Bitmap.createScaledBitmap(thumb, 150, 150, true);
		byte[] bytes = null;
		// Size is measured at quality 100. Above 32768 bytes the quality search in compressToLimit
		// runs; otherwise a single quality-85 encode is used. If that encode throws, bytes stays
		// null and the intent carries no thumbnail data.
		int bitmapSize = getJpegSize(bitmap);
		if(bitmapSize > 32768) {
			bytes = compressToLimit(bitmap, 32768);
		} else {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
				bytes = baos.toByteArray();
				baos.close();
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		if (!thumb.isRecycled()) {
			thumb.recycle();
		}
		// The receiving entry activity reads these extra keys and identifier strings, so renaming
		// any of them changes what it gets.
		Bundle extras = new Bundle();
		extras.putString("_lxwebpageobject_webpageUrl", url);
		extras.putString("_lxobject_title", title);
		extras.putString("_lxobject_description", description);
		extras.putByteArray("_lxobject_thumbdata", bytes);
		extras.putInt(requestSceneKey, 0);
		extras.putString("_lxobject_identifier_", "com.zenmen.palmchat.opensdk.modelmsg.LXWebpageObject");
		extras.putString("_lxapi_appid", "YOUR_APP_ID");

		try {
			Intent lxapiIntent = new Intent();
			lxapiIntent.setAction(action);
			lxapiIntent.putExtras(extras);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
			lxapiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			context.startActivity(lxapiIntent);
			// Success is recorded only after startActivity returns without throwing.
			reportClick(getAppCode(action), 2, 1);
		} catch(Exception ex) {
			reportClick(getAppCode(action), 2, 2);
		}
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Loads imgPath through a file URI at up to 1024x1024 in RGB_565, without the disk cache. The
	 * result reaches ImageLoadListener2 or, as raw bytes, ThumbDecodeListener; both end in
	 * sendImage or a failed click report.
	 */
	private static void shareImage(final Context context, final String imgPath, final String action) {

		try {
			GetRequestBuilder getImgRequestBuilder = new GetRequestBuilder()
					.setSource(AssetsHelper.FILE.toUri(imgPath))
					.setNoDiskCache()
					.setHighPriority()
					.setTaskLevel(TaskPriority.HEAVY)
					.setSize(1024,1024)
					.setLifecycle(new VisibilityTracker().withContext(context));
			getImgRequestBuilder.setBitmapConfig(android.graphics.Bitmap.Config.RGB_565);
			getImgRequestBuilder.setCallback(new ImageLoadListener2( context,action).setBytesHandler(new ThumbDecodeListener(context,action)));
			GetRequest request = getImgRequestBuilder.build();

			CacheRequestHelper.loadBitmap(request);
		} catch (Exception e) {
			e.printStackTrace();
			reportClick(getAppCode(action), 3, 2);
		}
	}

	/**
	 * Sends the whole bitmap as a quality-85 JPEG with no scaling or size cap, and does not
	 * recycle it. Any exception, including one from a null bitmap, reports a failed image click.
	 */
	static void sendImage(Context context,Bitmap bitmap, String action) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
			byte[] imageBytes = bos.toByteArray();
			bos.close();
			Bundle extras = new Bundle();
			extras.putByteArray("_lximageobject_imageData",imageBytes);
			extras.putInt(requestSceneKey, 0);
			extras.putString("_lxobject_identifier_", "com.zenmen.palmchat.opensdk.modelmsg.LXImageObject");
			extras.putString("_lxapi_appid", "YOUR_APP_ID");
			
			Intent lxapiIntent = new Intent();
			lxapiIntent.setAction(action);
			lxapiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			lxapiIntent.putExtras(extras);
			context.startActivity(lxapiIntent);
			reportClick(getAppCode(action), 3, 1);
		} catch (Exception e) {
			reportClick(getAppCode(action), 3, 2);
		}
	}
	/**
	 * Maps an entry action to the started_app code used in reports: 1 or 2 for the two known
	 * actions, and -1 for anything else, including null.
	 */
	public static int getAppCode(String action) {
		if ("com.zenmen.ly.openapi.Intent.LX_ENTRY_ACTIVITY".equals(action)) {
			return 1;
		} else if("com.zenmen.palmchat.openapi.Intent.LX_ENTRY_ACTIVITY".equals(action)) {
			return 2;
		}
		return -1;
	}

	/**
	 * Returns null for a null bitmap, or for one whose quality-100 JPEG is already under size.
	 * Otherwise quality drops by 4 until the output fits. Example: a 50000-byte encode against
	 * 32768 is retried at 96, 92 and so on, with at most 24 further encodes down to quality 4.
	 */
	private static byte[] compressToLimit(Bitmap bitmap, int size) {
		byte[] result = null;
		if (bitmap != null) {
			if (getJpegSize(bitmap) < size) {
				return result;
			}
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			int quality = 100;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
			while (stream.toByteArray().length > size) {
				quality -= 4;
				stream.reset();
				// Reaching quality 0 breaks right after reset, so the stream is empty and a
				// zero-length array is returned.
				if (quality <= 0) {
					break;
				}
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
			}
			result = stream.toByteArray();
		}
		return result;
	}

	/**
	 * Does a full quality-100 JPEG encode only to measure its length.
	 */
	private static int getJpegSize(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] jpegData = stream.toByteArray();
		return jpegData.length;
	}

	public static void reportShow(int show_icon, int content_type) {
		String api = "https://openapi.youni.im/share/report/show";
		long time = System.currentTimeMillis();
		String deviceId = ScreenUtils.getDeviceId();
		deviceId = Md5Utils.md5Lower(deviceId);
		// The device id is MD5-hashed and upper-cased. A null hash stays null in the body and
		// appears as the text null in the sign string.
		if (deviceId != null) {
			deviceId = deviceId.toUpperCase();
		}
		int platform = 1; // 移动端
		// The sign string lists every body field except sign as key=value pairs in alphabetical
		// key order, joined by &, with the secret appended directly after the time value. Adding
		// or renaming a body field needs the same change here.
		String sign = "app_id=" + "YOUR_APP_ID" + "&content_type=" + content_type + "&device_id=" + deviceId
				+ "&platform=" + platform + "&show_icon=" + show_icon + "&time=" + time  + "YOUR_APP_SECRET";

		sign = Md5Utils.md5Lower(sign);
		if (sign != null) {
			sign = sign.toUpperCase();
		}
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("app_id", "YOUR_APP_ID");
		jsonObject.addProperty("content_type", Integer.valueOf(content_type));
		jsonObject.addProperty("platform", Integer.valueOf(platform));
		jsonObject.addProperty("device_id", deviceId);
		jsonObject.addProperty("show_icon", Integer.valueOf(show_icon));
		jsonObject.addProperty("time", Long.valueOf(time));
		jsonObject.addProperty("sign", sign);
		ImageRequest httpRequest = new RequestBuilder()
				.setUrl(api)
				.setBody(jsonObject.toString())
				.setCallback(new LinkSureShowCallback())
				.setPost()
				.build();
		CacheRequestHelper.postAsync(httpRequest);
	}

	/**
	 * started_app comes from getAppCode, and click_result is 1 when the activity started and 2 on
	 * failure. content_type is 2 or 3 on the share routes, but the not-installed checks pass the
	 * data's channel code instead.
	 */
	public static void reportClick(int started_app, int content_type, int click_result) {
		String api = "https://openapi.youni.im/share/report/click";
		long time = System.currentTimeMillis();
		String deviceId = ScreenUtils.getDeviceId();
		deviceId = Md5Utils.md5Lower(deviceId);
		if (deviceId != null) {
			deviceId = deviceId.toUpperCase();
		}
		int platform = 1; // 移动端
		// click_scene is fixed at 0 and must appear in both the sign string and the body.
		int click_scene = 0;// 0 未知
		String sign = "app_id=" + "YOUR_APP_ID" + "&click_result=" + click_result +
				"&click_scene=" + click_scene + "&content_type=" + content_type + "&device_id=" + deviceId
				+ "&platform=" + platform + "&started_app=" + started_app + "&time=" + time  + "YOUR_APP_SECRET";
		sign = Md5Utils.md5Lower(sign);
		if (sign != null) {
			sign = sign.toUpperCase();
		}
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("app_id", "YOUR_APP_ID");
		jsonObject.addProperty("content_type", Integer.valueOf(content_type));
		jsonObject.addProperty("platform", Integer.valueOf(platform));
		jsonObject.addProperty("device_id", deviceId);
		jsonObject.addProperty("started_app", Integer.valueOf(started_app));
		jsonObject.addProperty("time", Long.valueOf(time));
		jsonObject.addProperty("click_result", Integer.valueOf(click_result));
		jsonObject.addProperty("click_scene" , click_scene);
		jsonObject.addProperty("sign", sign);
		ImageRequest httpRequest = new RequestBuilder()
				.setUrl(api)
				.setBody(jsonObject.toString())
				.setCallback(new LinkSureClickCallback())
				.setPost()
				.build();
		CacheRequestHelper.postAsync(httpRequest);
	}

}
