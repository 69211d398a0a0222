/*
 * Handles uncaught exceptions. Within a daily cap, it turns the crash stack trace into a fatal
 * error record, saves it with a forced upload, and then passes the exception to the handler that
 * was the default when this object was created. The daily count lives in the QH_SDK_DATA prefs
 * under TodayException and restarts at zero on the first crash of a new day. The static
 * reportError and sendErrorReport record non-fatal traces: reportError gates on the feedback value
 * for the event type, and sendErrorReport saves the record and starts an upload when data and
 * network are both available.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public class CrashHandler2 implements Thread.UncaughtExceptionHandler {
	/** 默认的未捕获异常处理 */
	private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	/** 上下文 */
	private Context context;
	/** 异常发生时的错误信息 */
	private Object stackTrace;
	/**
	 * Set at crash time to the top activity name, which buildErrorInfo receives as its third
	 * argument.
	 */
	private String appKey;
	private long crashTime;

	private String sdkName;


	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		CommonUtil.logDebug("qh-threadname",thread.getName());
		try {
			// A missing context is looked up from ReportConfig once. If that is also null, the
			// finally block still forwards the crash.
			if (context == null) {
				context = ReportConfig.getAppContext();
				if(context==null){
					return;
				}
			}
			// Failures while counting are ignored, so the crash is still recorded.
			try {
				// 当日已记录的异常数，达到上限后不再记录
				long todayCount = 0L;
			 	// With a cap of 5 and 5 already counted today, the crash is not recorded but is
			 	// still forwarded. On a new day the count restarts at 0, and this crash raises it
			 	// to 1.
			 	if(TimeCache.isSameDay(context, CommonUtil.getAppKey(context),
						CacheKey.TodayExceptionDate.name())){
			 		todayCount=PrefsStore.getRawLong("QH_SDK_DATA",
							context,"TodayException",0L);
			 	}else{
			 		PrefsStore.putRaw("QH_SDK_DATA",context,"TodayException",0L);
			 		TimeCache.markToday(context, CommonUtil.getAppKey(context),
							CacheKey.TodayExceptionDate.name());
			 	}
			 	long maxExceptionCount = ControlConfig.getMaxExceptionCount(context);
			 	if(todayCount>=maxExceptionCount){
			 		return;
			 	}
			 	todayCount++;
				PrefsStore.putRaw("QH_SDK_DATA",context,"TodayException",todayCount);
			} catch (Exception e) {
			}
			// 导出异常信息
			try {
				stackTrace = getErrorInfo(ex);
				Log.e("Error", stackTrace + "");
				appKey = CommonUtil
						.getTopActivityName(context);
				crashTime = System.currentTimeMillis();
				JSONObject eventoj =  ReportJson	.buildErrorInfo(
						stackTrace.toString(), "fatal", appKey, crashTime,
						 ReportConfig.getInstance(context, sdkName)
								.getDefaultVersion());

				CommonUtil.logDebug("QHStatAgent",eventoj.toString());
				if(!stackTrace.equals("")){

					// 异常实时保存，并强制上传
					StoreFacade.saveException(
							context, sdkName,
							SessionManager2.getSessionId(
									context, sdkName), eventoj,true);
					// Waits one second after the save before the crash reaches the default
					// handler.
					Thread.sleep(1000);
				}
			} catch (Throwable e) {
				CommonUtil.logError("Error", "", e);
			}
		} finally {
			// Skipping the forward when the previous default is this same handler stops it from
			// calling itself without end.
			if (defaultHandler != null && defaultHandler != this) {
				defaultHandler.uncaughtException(thread, ex);
			}
		}
	}

	/**
	 * Get Error Info
	 */
	private static String getErrorInfo(Throwable cause) {
		// 将此 throwable 及其追踪输出到指定的 PrintWriter
		String errorInfo = "";
		try {
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			cause.printStackTrace(printWriter);
			printWriter.close();
			errorInfo = writer.toString();
		} catch (Throwable e) {
			CommonUtil.logError("QHError", "getErrorInfo", e);
		}
		return errorInfo;
	}

	/**
	 * Records a trace only when CommonUtil.isBitSet accepts the server feedback value for
	 * eventType. Any error is logged.
	 */
	public static void reportError(Context context, String trace, String sdkName, int eventType) {
		try {
			if (CommonUtil.isBitSet( ControlConfig.getFeedback(context),
					eventType )) {
				sendErrorReport(context, CommonUtil.getAppKey(context), trace,
						sdkName);
			}
		} catch (Throwable e) {
			CommonUtil.logError("QHError", "", e);
		}
	}
	public static void sendErrorReport(Context context, String appKey, String trace, String sdkName) {
		// For the dcsdk name, ReportConfig.pendingFlag allows three reports. The fourth and later
		// calls return before anything is built.
		if (sdkName != null
				&& sdkName.equalsIgnoreCase("dcsdk")) {
			//插桩数据上报 检查是否已经超过最大未上传数
			if( ReportConfig.pendingFlag>= 3 ) {
				return ;
			} else {
				 ReportConfig.pendingFlag++;
			}
		}
		JSONObject event = ReportJson.buildRecord(appKey, trace, context, sdkName);

		CommonUtil.logDebug("QHError",event.toString());
		StoreFacade.saveException(context.getApplicationContext(), appKey,
				SessionManager2.getSessionId(context.getApplicationContext(), appKey),
				event,true);

		// The record has already been saved, so without data enabled or a network it waits in
		// storage rather than being lost.
		if (SdkSettings.isDataEnabled(context.getApplicationContext()) && CommonUtil.isNetworkAvailable(context.getApplicationContext())) {
			CommonUtil.startReporting(context, true);
		}
	}
}
