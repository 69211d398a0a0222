/*
 * Builds and caches the JSON headers attached to analytics records. createHeader lazily builds two
 * process-wide headers (commonHeader, fullHeader) from device, OS, network and configuration data.
 * createAppHeader builds per-app headers, which headerCache keeps under the app key (restricted
 * variant) and under getAllKey(app) (full variant). In the restricted variant, many fields are
 * written only when the matching bit of ControlConfig.getLimitItems is set; the full variant
 * writes them regardless. getCachedHeader creates both cache entries on first use, and updateField
 * and putField change them only once an entry exists for the app.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.qihoo.sdk.qhdeviceid.QHDevice;

import java.util.HashMap;
import java.util.Locale;

import net.qihoo.dc.analytics.Config;

import org.json.JSONObject;

/**
 * Header字段管理
 *
 */
public class HeaderManager {
	
	private final static String TAG = "Header";
	public static JSONObject commonHeader;	//header的公共字段
	public static JSONObject fullHeader;	//header的全量公共字段（不受限制项影响）
	
	/**
	 * Maps an app key to its restricted header and getAllKey(app) to its full header. Without
	 * isSession, getCachedHeader hands out these same JSONObject instances, so any write by a
	 * caller lands directly in the cache.
	 */
	private static HashMap<String, JSONObject> headerCache = new HashMap<String, JSONObject>(); 
	
	/**
	 * 更新header的某个字段
	 */
	public static void updateField(Context context, String app, String key, Object data) {
		try {
			// An app with no restricted entry yet, made by initHeader or getCachedHeader, is
			// skipped silently, so updates sent before initialization are dropped rather than
			// creating the cache.
			if(!headerCache.containsKey(app)) {
				return;
			}
			
			CommonUtil.logDebug("QHAContentProvider", "UPDATE DATA:" + key + "=" + data);
			
			// The full header is written first, with the caller's value, because data may be
			// reassigned to null below for the restricted header only.
			JSONObject header = getCachedHeader(context, app, true, false);
			JsonUtil.putValue(header, key, data);
			
			// 照顾隐私权限
			boolean containTag = key.equals("tag");
			boolean containU = key.equals("u");
			if ((containTag || containU)) {
				BitFlags limitItems = ControlConfig.getLimitItems(context);

				// Uses the same bits that createAppHeader checks: 8 for "tag" and 6 for "u". When
				// the bit is missing, the restricted header is passed null instead of the value.
				if (((containTag) && !limitItems.hasFlag(8))
						|| ((containU) && !limitItems
								.hasFlag(6))) {
					data = null;
				}
			}
			
			// isSession false returns the cached instance itself, so this write changes the cache.
			header = getCachedHeader(context, app, false, false);
			JsonUtil.putValue(header, key, data);
		} catch (Throwable e) {
			CommonUtil.logError(TAG, "", e);
		}
	}
	
	/**
	 * 新增header的某个字段
	 */
	public static void putField(Context context, String app, String key, Object data) {
		try {
			if(!headerCache.containsKey(app)) {
				return;
			}
			
			// Unlike updateField, no limit bit is checked, so both variants receive the same value
			// through putExtValue.
			JSONObject header = getCachedHeader(context, app, false, false);
			JsonUtil.putExtValue(header, key, data);
			
			header = getCachedHeader(context, app, true, false);
			JsonUtil.putExtValue(header, key, data);
		} catch (Throwable e) {
			CommonUtil.logError(TAG, "", e);
		}
	}
	
	/**
	 * 获取完整公共字段的缓存key
	 */
	public static String getAllKey(String app) {
		// For example, app "k1" gives the full-header cache key "k1_all".
		return app + "_all";
	}
	
	/**
	 * 获取公共字段
	 */
	public static JSONObject getHeader(Context context, boolean full) {
		if(context == null) {
			return null;
		}
	
		// Each header is built once per process and then reused, so values captured at creation,
		// such as model or network type, are not re-read later.
		if(commonHeader == null) {
			commonHeader = createHeader(context, false);
		}
		if(fullHeader == null) {
			fullHeader = createHeader(context, true);
		}
		// The local shadows the static field and picks the full variant when requested.
		// addBaseFields then mutates this shared static object, so its "ti" and "ct" change on
		// every call.
		JSONObject commonHeader = full ? fullHeader : HeaderManager.commonHeader;
		addBaseFields(context, commonHeader, false);
	
		return commonHeader;
	}
	
	/**
	 * 返回会话header的副本
	 */
	public static JSONObject getSessionHeader(Context context, String app, boolean full) {
		// A session header is a copy, so edits made for one record do not leak into the cache.
		return getCachedHeader(context, app, full, true);
	}
	
	/**
	 * 获取缓存的header
	 * @param context	上下文对象
	 * @param app		应用key
	 * @param full		是否获取full数据
	 * @param isSession	为true时返回缓存header的副本
	 * @return header
	 */
	protected static JSONObject getCachedHeader(Context context, String app, boolean full, boolean isSession) {
		if(context == null || app == null) {
			return null;
		}
		
		String allKey = getAllKey(app);
		
		// Both entries are created whenever either is missing, even if only one variant is
		// requested.
		if (!headerCache.containsKey(app)) {
			JSONObject cacheHeader = HeaderManager.createAppHeader(context, app, ReportConfig.getApp(app), false);
			headerCache.put(app, cacheHeader);
		}
		
		if (!headerCache.containsKey(allKey)) {
			JSONObject cacheHeader = HeaderManager.createAppHeader(context, app, ReportConfig.getApp(app), true);
			headerCache.put(allKey,cacheHeader);
		}
		
		JSONObject result = null;
		try {
			// The A/B test list is refreshed into the requested entry on every call, and an empty
			// list is stored as null. Failures are ignored and the header is returned without the
			// refresh.
			String abTestCase = ABTestClient.getInstance(app).getDataCache()
					.getTestList(context);
			if (TextUtils.isEmpty(abTestCase)) {
				abTestCase = null;
			}

			JsonUtil.putExtValue(headerCache.get(full ? allKey : app),
					"test",
					abTestCase);
		} catch (Throwable ignore) {
		}

		try {
			if (isSession) {
				// The copy is made by serializing to text and parsing again. Any failure yields an
				// empty object instead of null.
				result = new JSONObject(headerCache.get(full ? allKey : app).toString());
			} else {
				result = headerCache.get(full ? allKey : app);
			}
		} catch (Throwable e) {
			result = new JSONObject();
		}

		return result;
	}
		
	
	/**
	 * 把time-stamp头部字段复制过去
	 */
	public static void copyTimeFields(JSONObject dest, JSONObject source) {
		if(dest == null || source == null) {
			return;
		}
		try {
			// "ct" is copied as a long and "ti" as a string. Exceptions are swallowed, so "ct" may
			// be copied even when "ti" fails.
			if (source.has("ct")) {
				dest.put("ct", source.getLong("ct"));
			}
			if (source.has("ti")) {
				dest.put("ti", source.getString("ti"));
			}
		} catch (Throwable e) {}
	}
	
	/**
	 * 为JSONObject补充m1、ti和ct等基础字段
	 */
	public static void addBaseFields(Context context, JSONObject jo, boolean keepCtn) {
		if(jo == null) {
			return;
		}
		try {
			String imei = null;
			// An existing non-empty "m1" is kept, and the device lookup happens only when it is
			// absent or empty.
			if (jo.has("m1")) {
				imei = jo.getString("m1");
			}
			
			if(imei == null || imei.equals("")) {
				imei = QHDevice.getDeviceId(context, QHDevice.DataType.IMEI);
				jo.put("m1", imei);
			}
					
			// "ti" always gets a new unique ID. "ct" is reset to now unless keepCtn is true, which
			// lets a caller keep the original creation time.
			jo.put("ti", CommonUtil.generateUniqueId());
			if(!keepCtn) {
				jo.put("ct", System.currentTimeMillis());
			}
		} catch (Throwable ignore) {
		}
	}
	
	/**
	 * 初始化缓存中的header
	 * @param app 应用key
	 */
	public static void initHeader(Context context, String app) {
		// Only the restricted entry is replaced, overwriting any existing one; getCachedHeader
		// still creates the full entry when it is missing. A null app does nothing.
		if(app != null) {
			JSONObject cacheHeader = HeaderManager.createAppHeader(context, app, ReportConfig.getApp(app), false);
			headerCache.put(app, cacheHeader);
		}
	}

	/**
	 * 初始化全局header
	 * @param full		是否为全量字段
	 * @return JSONObject 公共字段对象
	 */
	static JSONObject createHeader(Context context, boolean full) {
		// A null context yields an empty header after logging.
		final JSONObject commonHeader = new JSONObject();
			
		if(context == null) {
			CommonUtil.logErrorMessage(TAG, "createHeader时context对象为空");
		} else {
			try {
				/** 记录context对象 */
				ReportConfig.setAppContext(context);
				context = context.getApplicationContext();
			/** 获取TelephonyManager */
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			/** 获取wifi信息 */
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			/** 获取手机屏幕信息 */
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			// The display metrics feed "sc", for example 1080 by 1920 pixels giving "1080x1920".
			wm.getDefaultDisplay().getMetrics(metrics);
			
			BitFlags limitItems = ControlConfig.getLimitItems(context);
			if (limitItems == null) {
				// Marks in the header that the limit configuration was unavailable.
				JsonUtil.putExtValue(commonHeader, "limit", "isnull");
			}
			
			/** IMEI */
			String imei = CommonUtil.getImei(context);
			String opt;
			// opt stays null with no telephony service and becomes "" when getSimOperator throws;
			// either way it is passed on to convertOperatorName.
			if(telephonyManager == null) {
				opt = null;
			} else {
				try {
					opt = telephonyManager.getSimOperator();
				} catch(Throwable e) {
					opt = "";
				}
			}
			// Pattern used throughout: a field is added when its limit bit is set or when the full
			// variant is requested; here bit 0 gates "mo".
			if (limitItems.hasFlag(0)
					|| full) {
				JsonUtil.putValue(commonHeader, "mo", Build.MODEL);
			}
			if (limitItems.hasFlag(7) || full) {
				// A failed MAC lookup is ignored so the remaining fields are still written.
				try {
					JsonUtil.putValue(commonHeader, "ma", wifiManager
							.getConnectionInfo().getMacAddress());
				} catch (Throwable ignore) {
				}

			}
			
			JsonUtil.putValue(commonHeader, "sv", "2.7.5_4");
			
			commonHeader.put("ti", CommonUtil.generateUniqueId());
			commonHeader.put("os", "android");
			commonHeader.put("sc", metrics.widthPixels + "x" + metrics.heightPixels);
			commonHeader.put("ov", CommonUtil.getOsVersion(context));
			if (limitItems.hasFlag(9) || full) {
				commonHeader.put("im", imei);
			}
			// "m1" is written whatever the limits, while the "im" value above depends on bit 9.
			commonHeader.put("m1", QHDevice.getDeviceId(context, QHDevice.DataType.IMEI)); 
			
			String oldm2 = QHDevice.getDeviceId(context, QHDevice.DataType.M2);
			// An empty result means the identifier is unavailable, so the key is omitted; the same
			// check applies to sid, mid and aid.
			if(!oldm2.equals("")) {
				JsonUtil.putExtValue(commonHeader, "om2", oldm2);
			}
			
			String aid = QHDevice.getDeviceId(context, QHDevice.DataType.AndroidID);
			String sid = QHDevice.getDeviceId(context, QHDevice.DataType.SerialNo);
			if(!sid.equals("")) {
				JsonUtil.putExtValue(commonHeader, "sid", sid);
			}
			
			String mid = QHDevice.getDeviceId(context, QHDevice.DataType.MAC);
			if(!mid.equals("")) {
				JsonUtil.putExtValue(commonHeader, "mid", mid);
			}
			
			if(!aid.equals("")) {
				JsonUtil.putExtValue(commonHeader, "aid", aid);
			}
			
			JsonUtil.putExtValue(commonHeader, "aid", CommonUtil.getAndroidId(context));
			
			/** CPU信息 */
			if(limitItems.hasFlag(13) || full) {
				commonHeader.put("cp", CommonUtil.getCpuInfo());
			}
			// "m2" is derived with the IMEI read above as its seed.
			commonHeader.put("m2", CommonUtil.getDeviceIdentifierWithSeed(context, imei));
			
			/** 主板信息 */
			if (limitItems.hasFlag(3) || full) {
				commonHeader.put("bo", Build.BOARD);
			}
				
			/** 获取时间戳 */
			commonHeader.put("ct", System.currentTimeMillis());
			if (limitItems.hasFlag(1) || full) {
				commonHeader.put("op", CommonUtil.convertOperatorName(opt));
			}
			if (limitItems.hasFlag(2) || full) {
				commonHeader.put("co", Locale.getDefault().getCountry());
			}
			commonHeader.put("ne",  CommonUtil.getRawNetworkType(context));
			if (limitItems.hasFlag(5)
					|| full) {
				commonHeader.put("mf", Build.MANUFACTURER);
			}
			if (limitItems.hasFlag(4) || full) {
				commonHeader.put("br", Build.BRAND);
			}
			if (limitItems.hasFlag(10) || full) {
				commonHeader.put("la", Locale.getDefault().getLanguage());
			}

			if (limitItems.hasFlag(18) || full) {
				JsonUtil.putExtValue(commonHeader, "bid", CommonUtil.getWifiBssid(context));
			}

			//经纬度
	        String longitude = SdkSettings.getLongitude();
			String latitude  = SdkSettings.getLatitude();
			boolean hasCert = false;
			// hasCert is true only when SdkSettings holds both coordinates.
			if (longitude != null && latitude !=null){
				hasCert = true;
			}
			
			// 尝试在没有权限的情况下上报经纬度
			if ((limitItems.hasFlag(14)
					&& limitItems.hasFlag(15))
					|| hasCert) {
				
				// This inner check is still needed because the branch can be entered through bits
				// 14 and 15 alone, with null coordinates.
				if (longitude != null && latitude !=null){
					commonHeader.put("lt", longitude );
					commonHeader.put("lo", latitude );
				}

			}
			
			/** 写入appkey */
			JsonUtil.putExtValue(commonHeader, "hk", CommonUtil.getAppKey(context));
			JsonUtil.putExtValue(commonHeader, "hvn", ReportConfig.getInstance(context, CommonUtil.getAppKey(context)).getDefaultVersion());
			/** 时区 */
			JsonUtil.putExtValue(commonHeader, "tz", ReportConfig.getTimezoneOffset());
			/** 上报平台标志 */
			JsonUtil.putExtValue(commonHeader, "p", "ac");
			// Bit 4 of the feedback value gates "al", and bit 1 gates "sf" below.
			if (CommonUtil.isBitSet(ControlConfig.getFeedback(context),
					4)) {
				JsonUtil.putExtValue(commonHeader, "al", ReportConfig.getCachedValue());
			}
			
			// 设备级标示号
			if (CommonUtil.isBitSet(ControlConfig.getFeedback(context),
					1)) {
				JsonUtil.putExtValue(commonHeader, "sf", ReportConfig.getDeviceId(context));
			}
			
			} catch (Throwable e) {
				CrashHandler2.reportError(context, CommonUtil.getStackTraceString(e), "dcsdk", 2);
				CommonUtil.logError(TAG, "", e);
			}
		}
		return commonHeader;
	}
	
	/**
	 * 分配App的header
	 */
	public static JSONObject createAppHeader(Context context, String app, AppConfig appConfig, boolean full) {
		// A null context returns this empty header.
		final JSONObject header = new JSONObject();
		final PrefsStore ps = PrefsStore.getInstance(app);
		
		if(context == null) {
			CommonUtil.logErrorMessage(TAG, "createHeader时context对象为空");
		} else {
			if(full) {
				CommonUtil.logDebug("QHAContentProvider", "### createAppHeader");
			}
			
			try {
				/** 记录context对象 */
				ReportConfig.setAppContext(context);
				context = context.getApplicationContext();
				BitFlags limitItems = ControlConfig.getLimitItems(context);
				
				JsonUtil.putValue(header, "vc", appConfig.getVersionCode());
				
				// "sn" always starts at 0; "ls" and "ts" below read the counters that
				// SessionManager.createNewSession increments.
				header.put("sn", 0);
				
				//累计会话数缓存（TotalSession）
				header.put("ls", MultiprocessPrefs.getLong(context, app, "TotalSession", 0));
				//当日会话数缓存（TodaySession）
				header.put("ts", MultiprocessPrefs.getLong(context, app, "TodaySession", 0));
				header.put("n", appConfig.getAppName());
				header.put("ch", appConfig.getChannel());
				header.put("pa", appConfig.getPackageName());
				
				header.put("k", app);
				
				// Bit 8 gates both "tag" and the extra tags. putExtraTags gets a null app so it
				// writes only into this header and never calls putField on the cache.
				if(limitItems.hasFlag(8) || full) {
					header.put("tag", ps.getString(context, "tag", null));
					
					putExtraTags(context, null, header);
				}
				/** 写入UID */
				if(limitItems.hasFlag(6) || full) {
					String uid = ps.getString(context, "uid", null);
					// "u" is written only when a uid has been stored.
					if(uid != null) {
						header.put("u", uid);
					}
				}
				
				header.put("vn", ReportConfig.getInstance(context, app).getDefaultVersion()); 
				header.put("lv", ReportConfig.getInstance(context, app).getLastVersion());
				
				// 业务层ab测试
				String ab_case = ps.getString(ReportConfig.getAppContext(), "AbTestCase", null);
				String ab_tag = ps.getString(ReportConfig.getAppContext(), "AbTestTag", null);
				
				// Both A/B values must be stored before either is written.
				if ((ab_case != null) && (ab_tag != null)) {
					// 记录ab测试的用例
					JsonUtil.putExtValue(header, "abt", ab_case);
					JsonUtil.putExtValue(header, "ab", ab_tag);
				}
				
				String clientVersion = appConfig.getClientVersion();
				if (clientVersion != null) {
					JsonUtil.putExtValue(header, "cv", clientVersion);
				}
				JsonUtil.putExtValue(header, "ti", CommonUtil.generateUniqueId());
									
			} catch (Throwable e) {
				CrashHandler2.reportError(context, CommonUtil.getStackTraceString(e), "dcsdk", 2);
				CommonUtil.logError(TAG, "", e);
			}
		}
		return header;
	}
	
	/**
	 * 标记header中的数据是否从服务中生成
	 * 
	 * @param context 上下文对象
	 * @param app 应用key
	 * @param isFromService 是否从服务中生成
	 */
	public static void markDataSource(Context context, String app, boolean isFromService) {
		// Only the restricted cached header is marked: "se" is set to "1", or passed null when not
		// from the service.
		JSONObject data = HeaderManager.getCachedHeader(context, app, false, false);
		if (isFromService) {
			// 标记该数据从服务中生成
			JsonUtil.putExtValue(data, "se", "1");
			if (DebugSwitch.isDebug()) {
				CommonUtil.logDebug("ServiceData", "数据从服务中生成：\n" + data.toString());
			}
		} else {
			// 去除标记
			JsonUtil.putExtValue(data, "se", null);
			if (DebugSwitch.isDebug()) {
				CommonUtil.logDebug("ServiceData", "数据不是从服务中生成：\n" + data.toString());
			}
		}
	}
	
	/**
	 * The index is zero-based and the key is one-based, so index 0 gives "tag1" and ordinal 2
	 * gives "tag3".
	 */
	public static String tagName(int index) {
		// key从tag1开始
		return "tag" + (index + 1);
	}

	/**
	 * 保存并更新Tag
	 * 
	 * @param context
	 * @param app
	 * @param tag
	 * @param tagIndex
	 * @param header
	 *            不为null时同时写入该header
	 */
	public static void putExtraTag(Context context, String app, String tag, Config.ExtraTagIndex tagIndex, JSONObject header) {
		// putField updates both cached headers and does nothing for an app not yet cached; the
		// header argument is written in any case.
		String tag_name = tagName(tagIndex.ordinal());
		HeaderManager.putField(context, app, tag_name, tag);

		if (header != null) {
			JsonUtil.putExtValue(header, tag_name, tag);
		}
	}

	/**
	 * 保存并更新所有Tag
	 * 
	 * @param context
	 * @param app
	 *            不为null时更新该应用的缓存header
	 * @param header
	 *            不为null时同时写入该header
	 */
	public static void putExtraTags(Context context , String app , JSONObject header) {
		final PrefsStore ps = PrefsStore.getInstance(app);
		// Ten slots map stored keys "header_ext_tag1" through "header_ext_tag10" to "tag1" through
		// "tag10". Missing values are passed on as null.
		for (int i = 0; i < 10; ++i) {
			String key = "header_ext_tag" + String.valueOf(i + 1);
			String tag_name = tagName(i);

			String tag = ps.getString(context, key, null);

			if (app != null) {
				HeaderManager.putField(context, app, tag_name, tag);
			}

			if (header != null) {
				JsonUtil.putExtValue(header, tag_name, tag);
			}
		}
	}
}
