/*
 * Entry points that queue analytics events on the shared ContentManager executor, plus the JSON
 * builders that wrap an event for real-time sending. postEvent fills in defaults, captures the
 * caller's stack when the context is neither an Activity nor a Service, and queues a
 * SendEventTask. postPushEvent packs id, type and label into a map for a PushEventTask. saveEvent
 * wraps one event in the header and payload built here, refreshes server config, and then hands
 * the payload to ReportManager for real-time upload.
 */
package unnamed;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import net.qihoo.dc.analytics.Config.AbTest;
import net.qihoo.dc.analytics.Config.DataLevel;
import net.qihoo.dc.analytics.Config.SamplingType;
import net.qihoo.dc.analytics.processing.storage.ContentManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

	public static ExecutorService executor = ContentManager.G_ExecutorService;

	public static void postEvent(Context context, String tag,
								 String eventName,
								 String eventLabel, Map<String, String> kvs,
								 String sessionId,
								 DataLevel dataLevel,SamplingType samplingType , AbTest abTest,
								 boolean immediate, Long timeStamp,String type) {
		if(dataLevel == null){
			dataLevel = DataLevel.L5;
		}
		if(samplingType == null){
			samplingType = SamplingType.A;
		}
		//数据上传等级
		CommonUtil.logDebug("Event", "onEvent:" + eventName + ",DataUploadLevel:" + dataLevel.name());
		boolean isActivity = context instanceof Activity;
		boolean isService = context instanceof Service;
		// The stack is taken here, on the calling thread, because the task runs later on the
		// executor. SendEventTask searches it to decide whether the call came from a service.
		StackTraceElement[] elements = (isActivity || isService) ? null : Thread
				.currentThread().getStackTrace();

		if(timeStamp == null){
			timeStamp = System.currentTimeMillis();
		}

		// Arguments pass by position: type fills the task's tag slot, tag its eventName slot,
		// eventName its category slot and eventLabel its label slot.
		SendEventTask sendEventTask = new SendEventTask(true, context, samplingType, isService, elements, type,tag,eventName,eventLabel, kvs, sessionId, abTest, timeStamp, immediate, dataLevel);
		executor.execute(sendEventTask);
	}

	public static void postPushEvent(Context context, String eventName,String id,long type, String title, Long timeStamp) {
		try {
			HashMap map = new HashMap();
			map.put("id",id);
			// The type number is stored as its decimal string, and the title is stored under
			// label.
			map.put("type",String.valueOf(type));
			map.put("label",title);

			if(timeStamp == null){
				timeStamp = System.currentTimeMillis();
			}

			PushEventTask task = new PushEventTask(true,context,eventName,map,timeStamp, type);
			executor.execute(task);
		} catch (Throwable e) {
			CrashHandler2.reportError(context,CommonUtil.getStackTraceString(e),"dcsdk",2);
			CommonUtil.logError("Event", "", e);
		}
	}

	/**
	 * With no session id the event lands at payload.d[0][type] = [event]; with one it lands at
	 * payload.d[0][type][sessionId] = [event]. For example, type "event" and no session give
	 * d:[{header, type:1, event:[event]}].
	 */
	static boolean saveEvent(Context context, String logic, String type,
							 JSONObject event, String sessionId,long eventType) {
		JSONObject evObj = null;
		try {
			JSONObject event_header = buildEventHeader(context, logic);
			evObj = buildEventPayload(context, logic, event_header);
			
			// The header object is already inside the payload's d array, so filling it in now
			// still shows up in evObj.
			JSONArray arr = new JSONArray();
			arr.put(event);
			if (sessionId == null) {
				event_header.put(type, arr);
			} else {
				JSONObject sub = new JSONObject();
				sub.put(sessionId, arr);
				event_header.put(type, sub);
			}
			// A positive eventType replaces the default type 1; zero or less leaves it unchanged.
			if(eventType>0){
				event_header.put("type",eventType);
			}
			CommonUtil.logDebug("Event", event.toString());
		} catch (Throwable e) {
			CommonUtil.logError("Event", "", e);
		}

		//在发送消息之前,再获取一次服务端配置
		try {
			// The config refresh runs even when building failed, and its errors do not block the
			// send.
			ControlConfig.fetchConfig(context,CommonUtil.getAppKey(context));
		} catch (Throwable e) {
			CommonUtil.logError("Event", "", e);
		}

		// Returns false without calling ReportManager when building threw.
		return evObj != null && ReportManager.reportRealtime(context, evObj);
	}

	public static JSONObject buildEvent(Context context, String logic)
			throws JSONException {
		JSONObject event_header = buildEventHeader(context, logic);
		return buildEventPayload(context, logic, event_header);
	}

	/**
	 * Builds {v:"2", header, d:[event_header], a:{logic:1}}. With a null logic only v and header
	 * are set, so event_header is not part of the result.
	 */
	private static JSONObject buildEventPayload(Context context, String logic,
												JSONObject event_header) throws JSONException {
		JSONObject evObj = new JSONObject();
		evObj.put("v", "2");
		evObj.put("header", HeaderManager.getHeader(context, false));
		if(logic!=null){
			JSONArray events = new JSONArray();
			evObj.put("d", events);
			events.put(event_header);
			JSONObject actions = new JSONObject();
			actions.put(logic, 1L);
			evObj.put("a", actions);
		}
		return evObj;
	}

	private static JSONObject buildEventHeader(Context context, String logic)
			throws JSONException {
		JSONObject event_header = new JSONObject();
		event_header.put("header",
				HeaderManager.getSessionHeader(context, logic, false));
		// Defaults type to 1, which saveEvent may overwrite.
		event_header.put("type", 1);
		return event_header;
	}

}
