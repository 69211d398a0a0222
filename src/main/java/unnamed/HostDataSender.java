/*
 * Packs analytics data into ContentValues and hands it to a host process through
 * ContentResolver.update on a URI built from SdkSettings.getUserTag(). The three public senders
 * differ only in the "dataName" value and the fields they add. All three go through sendToHost,
 * whose boolean result is true only when the update reports exactly one row.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import net.qihoo.dc.analytics.Config;

import org.json.JSONObject;

/**
 * 将数据通过ContentProvider发送给宿主
 * 
 */
public class HostDataSender {
	
	public static boolean sendHeaderData(Context context, String app, JSONObject header, long time, Config.DataLevel level) {
		boolean isSuccess = true;
		final ContentValues value = new ContentValues();
		value.put("dataName", "header");
		value.put("appkey", app);
		value.put("header", header.toString());
		// For header data the "type" key carries the time, while sendSessionArray reuses the same
		// key for uniKey.
		value.put("type", time);
		value.put("level", level.name());
		
		isSuccess = sendToHost(context, value, app);
		return isSuccess;
	}
	
	public static boolean sendSessionArray(Context context, String app, JSONObject header, String uniKey, String sessionId, JSONObject data, Config.DataLevel level) {
		boolean isSuccess = true;

		final ContentValues value = new ContentValues();
		value.put("dataName", "sessionArray");
		value.put("appkey", app);
		value.put("header", header.toString());
		value.put("type", uniKey);
		value.put("sessionId", sessionId);
		value.put("item", data.toString());
		value.put("level", level.name());
		
		isSuccess = sendToHost(context, value, app);
		return isSuccess;
	}
	
	public static boolean sendArrayData(Context context, String app, JSONObject header, String keyName, JSONObject data, Config.DataLevel level) {
		boolean isSuccess = true;

		final ContentValues values = new ContentValues();
		values.put("dataName", "array");
		values.put("appkey", app);
		values.put("header", header.toString());
		values.put("dataType", keyName);
		values.put("item", data.toString());
		values.put("level", level.name());
		
		isSuccess = sendToHost(context, values, app);
		
		return isSuccess;
	}
	
	private static boolean sendToHost(Context context, ContentValues values, String app) {
		boolean isSuccess = true;
		try {
			final String hostPkgName = SdkSettings.getUserTag();
			// The whole user tag becomes the URI authority.
			final String authorities = "content://" + hostPkgName;
			final Uri uri = Uri.parse(authorities);
			final ContentResolver resolver = context.getContentResolver();
			
			final int updateLine = resolver.update(uri, values, null, null);
			// Any other row count, including 0, is treated as a failed delivery and returns false.
			if (updateLine == 1) {
				CommonUtil.logDebug("SendToHost", "发送成功");
			} else {
				CommonUtil.logDebug("SendToHost", "发送失败写入本地文件中");
				isSuccess = false;
			}
			
		} catch (Throwable e) {
			CommonUtil.logError("SendToHost", "Exception occurred in sendDataToHost()", e);
			CommonUtil.logDebug("SendToHost", "数据写入本地中");
			CrashHandler2.reportError(context, CommonUtil.getStackTraceString(e), "dcsdk", 2);
			isSuccess = false;
		}
		
		return isSuccess;
	}
}
