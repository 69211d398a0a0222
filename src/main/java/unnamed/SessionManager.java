/*
 * Keeps one global session shared across processes in the "host" MultiprocessPrefs store: the
 * serialized session, its id, the last save time and the page depth. checkSessionTimeout measures
 * the time since "session_save_time" against ControlConfig's threshold. When the threshold is
 * exceeded, it saves an active-session header, terminates and stores the previous session, and
 * creates a new one. Between 10 seconds and the threshold it only refreshes the stored session's
 * traffic. sessionLock, a one-permit semaphore, serializes reads of the stored session and the
 * termination and creation block within this process.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Semaphore;

import net.qihoo.dc.analytics.Config;

import org.json.JSONObject;

/**
 * 全局Session管理
 */
public class SessionManager {
	
	/**
	 * One permit and not reentrant, so a thread holding it must not call loadSession or
	 * getSessionId.
	 */
	private static Semaphore sessionLock = new Semaphore(1);
	
	/**
	 * 读取Host.SessionId
	 * @param context	上下文对象
	 * @return			该Session存储的Session_Id，没有则返回空字符串
	 */
	public static String getSessionId(Context context) {
		
		String res = "";
		boolean acquired = false;
		
		try {
			// If acquire is interrupted, acquired stays false, nothing is released and "" is
			// returned.
			sessionLock.acquire();
			acquired = true;
			String sessionId = MultiprocessPrefs.getString(context, "host", "session_id", null);
			if (sessionId != null) {
				res = sessionId;
			}
		} catch (Throwable e) {
			CrashHandler2.reportError(context, CommonUtil.getStackTraceString(e), "dcsdk", 2);
			CommonUtil.logError("GSession", "", e);
		} finally {
			// Released only when this thread acquired the permit, so the count never rises above one.
			if (acquired) {
				sessionLock.release();
			}
		}
		
		return res;
	}
	
	/**
	 * 读取Host.PageDepths
	 * @param context	上下文对象
	 * @return			页面深度，默认为1
	 */
	public static long getPageDepths(Context context) {
		
		// Returns 1 when no depth has been stored.
		long depths = MultiprocessPrefs.getLong(context, "host", "PageDepths", 1);
		CommonUtil.logDebug("GSession", "Host.pageDepths=" + depths);
		
		return depths;
	}
	
	/**
	 * 写入Host.PageDepths
	 * @param context	上下文对象
	 * @param depths	写入的页面深度
	 */
	public static void setPageDepths(Context context, long depths) {
		MultiprocessPrefs.putValue(context, "host", "PageDepths", depths);
	}
	
	/**
	 * 创建主动性活跃数据
	 */
	protected static void createNewSession(Context context) {
		String app = CommonUtil.getAppKey(context);
		
		try {
			CommonUtil.logDebug("GSession", "重置depths");
			// A new session starts again at depth 1.
			setPageDepths(context, 1);
			ReportManager.primaryUrlEnabled = true;
			
			/* 更新累积会话数（LS）与当日启动数（TS） */
			long totalSessions = MultiprocessPrefs.getLong(context, app, "TotalSession", 0) + 1;
			long todaySessions = MultiprocessPrefs.getLong(context, app, "TodaySession", 0);
			
			/* 隔日清零当日活跃本地缓存 */
			if (!TimeCache.isSameDay(context, app, TimeCacheKey.TodayNumber.name())) {
				// 更新当日时间，实现隔日清零
				TimeCache.markToday(context, app, TimeCacheKey.TodayNumber.name());
				todaySessions = 1;
			} else {
				todaySessions += 1;
			}
				
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("TotalSession", totalSessions);
			map.put("TodaySession", todaySessions);
			// Both counters are committed before the header is updated, so a header created later
			// by getSessionHeader also reads the new counts.
			MultiprocessPrefs.commitMap(context, app, map);
			
			/* 更新LS与TS */
			HeaderManager.updateField(context, app, "ls", totalSessions);
			HeaderManager.updateField(context, app, "ts", todaySessions);
			
		} catch (Throwable e) {
		}
		
		CommonUtil.logDebug("GSession", "生成主动活跃数据");
		JSONObject header = HeaderManager.getSessionHeader(context, app, false);
		CommonUtil.logDebug("GSession", header.toString());
		// A copy of the restricted header is saved as record type 3 at level L5, even if the
		// counter update above failed.
		StoreFacade.saveRecord(context, app, header, 3L,
				Config.DataLevel.L5);
		
		SessionCheckTask task = new SessionCheckTask(false, context);
		EventReporter.executor.execute(task);
	}
	
	/**
	 * 检查当前是否需要新建全局Session
	 * @param context		上下文对象
	 * @param timeMillis	当前毫秒时间戳
	 */
	
	protected static void ensureGlobalSession(Context context, long timeMillis) {
		try {
			if (checkSessionTimeout(context, timeMillis)) {
				CommonUtil.logDebug("GSession", "已创建新全局会话");
			}
		} catch (Throwable e) {
			CrashHandler2.reportError(context, CommonUtil.getStackTraceString(e), "dcsdk", 2);
			CommonUtil.logError("GSession", "", e);
		}
	}
	
	/**
	 * 刷新Session时间戳
	 * @param context		上下文对象
	 * @param timeMillis	当前毫秒时间戳
	 */
	protected static void refreshSessionTime(Context context, long timeMillis) {
		saveSessionTime(context, timeMillis);
	}
	
	/**
	 * 从Host缓存中读取Session对象
	 * @return Session对象，没有则返回null
	 */
	private static Session loadSession(Context context) {
		
		Session session = null;
		boolean acquired = false;
		try {
			sessionLock.acquire();
			acquired = true;
			String json = MultiprocessPrefs.getString(context, "host", "session_json", null);
			if (json == null) {
				return session;
			}
			
			session = new Session(context, json);
		} catch (Throwable e) {
			CrashHandler2.reportError(context, CommonUtil.getStackTraceString(e), "dcsdk", 2);
			CommonUtil.logError("GSession", "", e);
		} finally {
			if (acquired) {
				sessionLock.release();
			}
		}
		return session;
	}
	
	/**
	 * 检查全局Session是否超时，超时则新建Session
	 * @param context		上下文对象
	 * @param curTime		当前毫秒时间戳
	 * @return 				新建session则返回true
	 */
	protected static boolean checkSessionTimeout(Context context, long curTime) {
		
		boolean renew = false;
		String app = CommonUtil.getAppKey(context);
				
		// With no saved time the default 0 makes the elapsed time equal to curTime, so the first
		// check always creates a session.
		long lastTime = MultiprocessPrefs.getLong(context, "host", "session_save_time", 0);
		long lastUseTime = curTime - lastTime;
		long timeThreshold = ControlConfig.getContinueSessionMillis(context);
		
		CommonUtil.logDebug("GSession", "上次会话时间为" + lastTime + ",已经过" + lastUseTime + "-" + timeThreshold);
		
		// With a 30000 ms threshold and a last save at 100000: curTime 145000 gives 45000 and a
		// new session, 115000 gives 15000 and a traffic refresh, and 105000 gives 5000 and
		// nothing.
		if (lastUseTime > timeThreshold) {
			boolean acquired = false;
			try {
				CommonUtil.logDebug("GSession", "Session已超时" + lastUseTime + "毫秒，生成新Session，SessionContinueMillis=" + timeThreshold);
				
				createNewSession(context);
				
				// 获取本地Session对象
				Session session = loadSession(context);
				
				sessionLock.acquire();
				acquired = true;
				// 结束上一session
				if (session != null && !session.isSessionEmpty()) {
					session.terminate(context, curTime);
					
					// 数据生成与发布
					if (ControlConfig.getLimitItems(context).hasFlag(12)) {
						JSONObject term = session.toJson(false);
						JsonUtil.putExtValue(term, "g", "1");
						CommonUtil.logDebug("GSession", "会话已生成：" + term.toString());
						StoreFacade.saveTerminate(context, app, term);
						
						if (SdkSettings.isDataEnabled(context) && CommonUtil.isNetworkAvailable(context)) {
							CommonUtil.startReporting(context, true);
						} else {
							CommonUtil.logDebug("GSession", session.toString());
						}
					}
				}
				
				// 新建session
				createSession(context, curTime);
				
				renew = true;
			} catch (Throwable e) {
				CrashHandler2.reportError(context, CommonUtil.getStackTraceString(e), "dcsdk", 2);
				CommonUtil.logError("GSession", "", e);
			} finally {
				if (acquired) {
					sessionLock.release();
				}
			}
		} else if (lastUseTime > 10000) {
			// 超过10秒时记录当前session的流量数据
			CommonUtil.logDebug("GSession", "Session已重新记录当前流量，time=" + lastUseTime);
			Session session = loadSession(context);
			// The save time is not changed here, so elapsed time keeps being measured from the
			// last save.
			if (session != null && !session.isSessionEmpty()) {
				session.refreshTraffic(context);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("session_json", session.toString());
				MultiprocessPrefs.commitMap(context, "host", map);
			}
		}
		
		return renew;
	}
	
	/**
	 * 新建一个Session并持久化
	 * @param context		上下文对象
	 * @param timeMillis	当前毫秒时间戳
	 * @return 				新建的session
	 */
	private static Session createSession(Context context, long timeMillis) {
		String app = CommonUtil.getAppKey(context);
		String android_id = CommonUtil.getDeviceIdentifier(context);
		
		Session s = new Session(context, timeMillis);
		
		// For app "k1", identifier "abc" and time 1000, the id is the MD5 of "host:k1abc1000".
		String sid = Md5Util2.md5("host:" + app + android_id + timeMillis);
		s.setSessionId(sid);
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		// session 对象持久化
		map.put("session_json", s.toString());
		
		// session id 持久化
		map.put("session_id", sid);
		
		// The session and its id are committed together in one map.
		MultiprocessPrefs.commitMap(context, "host", map);
		
		// The save time is set to the creation time, so the next timeout check measures from this
		// session's start.
		saveSessionTime(context, timeMillis);
		
		return s;
	}
	
	/**
	 * 保存会话时间
	 */
	private static void saveSessionTime(Context context, long timeMillis) {
		try {
			MultiprocessPrefs.putValue(context, "host", "session_save_time", timeMillis);
			CommonUtil.logDebug("GSession", "更新会话时间为" + timeMillis);
		} catch (Throwable e) {
			CommonUtil.logError("GSession", "", e);
		}
	}

}
