/*
 * Keeps per-app-key session state in multi-process preferences: the session id, the serialised
 * Session under "session_json", its save time, the page referer and depth, and the session
 * counters. One static semaphore serialises access to the stored session within this process.
 * checkAndRefreshSession decides whether the previous session continues within ControlConfig's
 * continue window or has timed out. On timeout it resets page state and counters, saves the old
 * session's terminate record when allowed, and creates a new session with an MD5 id. updateSession
 * adds activity time to the stored session.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Semaphore;

import net.qihoo.dc.analytics.Config;

import org.json.JSONObject;

public class SessionManager2 {
    /**
     * A single permit, and the semaphore is not reentrant, so a thread holding it must not call a
     * method here that acquires it again. It only orders threads within one process.
     */
    private static Semaphore sessionLock;

    static {
        sessionLock = new Semaphore(1);
    }

    /**
     * Returns "" rather than null when nothing is stored or an error occurs.
     */
    public static String getSessionId(Context context, String appKey) {
        String sessionId;
        boolean acquired = false;
        try {
            sessionLock.acquire();
            acquired = true;
            sessionId = MultiprocessPrefs.getString(context, appKey, "session_id", null);
            if(sessionId == null) {
                sessionId = "";
            }
        }
        catch(Throwable e) {
            CrashHandler2.reportError(context, CommonUtil.getStackTraceString(e), "dcsdk", 2);
            CommonUtil.logError("PSession", "", e);
            sessionId = "";
        }
        finally {
            // Releases only when this thread acquired the permit, so the permit count never goes
            // above one.
            if(acquired) {
                sessionLock.release();
            }
        }

        return sessionId;
    }

    public static String getReferer(Context context, String appKey) {
        String referer = MultiprocessPrefs.getString(context, appKey, "prePage", "");
        CommonUtil.logDebug("PSession", "referer=" + referer);
        return referer;
    }

    public static void setReferer(Context context, String appKey, String ref) {
        MultiprocessPrefs.putValue(context, appKey, "prePage", ref);
    }

    public static long getPageDepths(Context context, String appKey) {
        // Defaults to 1 when unset, the same value resetSession writes.
        long pd = MultiprocessPrefs.getLong(context, appKey, "PageDepths", 1L);
        CommonUtil.logDebug("PSession", "pageDepths=" + pd);
        return pd;
    }

    public static void setPageDepths(Context context, String appKey, long dp) {
        MultiprocessPrefs.putValue(context, appKey, "PageDepths", dp);
    }

    /**
     * Always resets page depth to 1 and the referer to null; everything else runs only for a key
     * other than the host app key. For such a key it raises TotalSession, and raises TodaySession
     * or restarts it at 1 on a new day. It copies both into header "ls" and "ts", saves the
     * session header as a type-3 record at level L5, then starts reporting, or sets
     * lastSubmitFailed when offline. For example, stored values of 5 and 2 become 6 and 3 on the
     * same day, or 6 and 1 on a new day.
     */
    protected static void resetSession(Context context, String appKey) {
        long totalSession;
        long todaySession;
        long newTodaySession = 1L;
        String hostAppKey = CommonUtil.getAppKey(context);
        try {
            CommonUtil.logDebug("PSession", "重置referer和depths");
            SessionManager2.setPageDepths(context, appKey, 1L);
            SessionManager2.setReferer(context, appKey, null);
        }
        catch(Throwable e) {
        }

        if(!hostAppKey.equalsIgnoreCase(appKey)) {
            try {
                totalSession = MultiprocessPrefs.getLong(context, appKey, "TotalSession", 0L);
                todaySession = MultiprocessPrefs.getLong(context, appKey, "TodaySession", 0L);
                totalSession = totalSession + 1;
                // Marking today on a new day makes the next reset on that same day take the
                // increment branch.
                if(!TimeCache.isSameDay(context, appKey, CacheKey.TodayNumber.name())) {
                    TimeCache.markToday(context, appKey, CacheKey.TodayNumber.name());
                }
                else {
                    newTodaySession = todaySession + 1L;
                }

                HashMap<String, Object> datas = new HashMap<>();
                datas.put("TotalSession", totalSession);
                datas.put("TodaySession", newTodaySession);
                MultiprocessPrefs.putAllValues(context, appKey, datas);
                HeaderManager.updateField(context, appKey, "ls", totalSession);
                HeaderManager.updateField(context, appKey, "ts", newTodaySession);
            }
            catch(Throwable e) {
            }

            CommonUtil.logDebug("PSession", "生成主动活跃数据");
            TimeCache.markToday(context, appKey, CacheKey.StartDate.name());
            JSONObject header = HeaderManager.getSessionHeader(context, appKey, false);
            CommonUtil.logDebug("PSession", header.toString());

            StoreFacade.saveRecord(context, appKey, header, 3L, Config.DataLevel.L5);
            if(CommonUtil.isNetworkAvailable(context)) {
                CommonUtil.startReporting(context, true);
            }
            else {
                CommonUtil.logDebug("clientData", header.toString());
                ReportManager.lastSubmitFailed = true;
            }
        }
    }

    /**
     * ts becomes the session time that the task compares with the saved session time.
     */
    public static void startSessionAsync(Context context, String appKey, String pageName, long ts) {
        SessionCreateTask task = new SessionCreateTask(true, context, ts, appKey);
        EventReporter.executor.execute(task);
    }

    /**
     * Adds a duration to the stored session and writes it back while holding the lock. When
     * nothing is stored, the early return also skips refreshSessionTime; after a caught error,
     * refreshSessionTime still runs.
     */
    public static void updateSession(Context context, String appKey, String activity, long duration, long now) {
        try {
            sessionLock.acquire();
            // Released before the catch below, as reportError takes the lock in getSessionId.
            try {
                Session session = readStoredSession(context, appKey);
                if(session == null) {
                    return;
                }

                session.recordActivity(context, activity, duration, now);
                MultiprocessPrefs.putValue(context, appKey, "session_json", session.toString());
                CommonUtil.logDebug("PSession", session.toString());
            }
            finally {
                sessionLock.release();
            }
        }
        catch(Throwable e) {
            CrashHandler2.reportError(context, CommonUtil.getStackTraceString(e), "dcsdk", 2);
            CommonUtil.logError("PSession", "", e);
        }
        SessionManager.refreshSessionTime(context, now);
    }

    /**
     * Reads and parses the stored session; the caller must hold sessionLock. Returns null when
     * nothing is stored; errors go to the caller.
     */
    private static Session readStoredSession(Context context, String appKey) {
        String json = MultiprocessPrefs.getString(context, appKey, "session_json", null);
        return json == null ? null : new Session(context, json);
    }

    /**
     * Returns null when nothing is stored or on error. The lock covers only the read, so changes
     * to the newly parsed Session must be written back to "session_json" to persist.
     */
    public static Session getSession(Context context, String appKey) {
        Session session = null;
        boolean acquired = false;
        try {
            sessionLock.acquire();
            acquired = true;
            session = readStoredSession(context, appKey);
        }
        catch (Throwable e) {
            CrashHandler2.reportError(context, CommonUtil.getStackTraceString(e), "dcsdk", 2);
            CommonUtil.logError("PSession", "", e);
        }
        finally {
            if (acquired) {
                sessionLock.release();
            }
        }

        return session;
    }

    // 重新创建session
    protected static boolean checkAndRefreshSession(Context context, String appKey, long currentDate) {
        boolean ret = true;
        boolean acquired = false;
        long savedDate = MultiprocessPrefs.getLong(context, appKey, "session_save_time", 0L);
        long elapsed = currentDate - savedDate;
        long timeout = ControlConfig.getContinueSessionMillis(context);
        CommonUtil.logDebug("PSession", "上次会话时间为" + savedDate + ",已经过" + elapsed + "-" + timeout);
        if(elapsed <= timeout) {
            // Gaps of at most 10000 return false without touching the stored session.
            if(elapsed > 10000L) {
                CommonUtil.logDebug("PSession", "Session已重新记录当前流量，time=" + elapsed);
                Session session = SessionManager2.getSession(context, appKey);
                if(session == null || session.isSessionEmpty()) {
                    return false;
                }

                session.refreshTraffic(context);
                MultiprocessPrefs.putValue(context, appKey, "session_json", session.toString());
            }

            return false;
        }

        try {
            CommonUtil.logDebug("PSession", "Session已超时" + elapsed + "毫秒，生成新Session，SessionContinueMillis=" + timeout);
            // resetSession runs before the old session is read; it leaves "session_json" alone, so
            // the old session is still intact for the terminate record.
            SessionManager2.resetSession(context, appKey);
            // 保存之前的session
            Session session = getSession(context, appKey);

            // Lock
            sessionLock.acquire();
            // The lock is taken only after getSession returns, because getSession acquires the
            // same single-permit semaphore and would block if it were already held here.
            acquired = true;
            if (session != null && !session.isSessionEmpty()) {
                session.terminate(context, currentDate);
                // The terminate record is saved only when limit flag 12 is set. It is
                // toJson(false) plus an extended "gsid" from the global session.
                if (ControlConfig.getLimitItems(context).hasFlag(12)) {
                    JSONObject json = session.toJson(false);
                    JsonUtil.putExtValue(json, "gsid", SessionManager.getSessionId(context));
                    CommonUtil.logDebug("PSession", "会话已生成：" + json.toString());
                    StoreFacade.saveTerminate(context, appKey, json);
                    if (SdkSettings.isDataEnabled(context) && CommonUtil.isNetworkAvailable(context)) {
                        CommonUtil.startReporting(context, true);
                    }
                    else {
                        CommonUtil.logDebug("PSession", session.toString());
                    }
                }
            }

            // Runs even when there was no previous session, replacing "session_json" and
            // "session_id" while the lock is held.
            createSession(context, appKey, currentDate);
        }
        catch(Throwable e) {
            CrashHandler2.reportError(context, CommonUtil.getStackTraceString(e), "dcsdk", 2);
            CommonUtil.logError("PSession", "", e);
            // Any failure makes the method report that no session was created.
            ret = false;
        }
        finally {
            if (acquired) {
                sessionLock.release();
            }
        }

        return ret;
    }

    /**
     * The id is the MD5 of appKey, device identifier and currentDate concatenated as text. The
     * JSON and the id are written in one putAllValues call, and the save time follows as the
     * baseline for the next timeout check.
     */
    private static Session createSession(Context context, String appKey, long currentDate) {
        String imeiOrAndroidId = CommonUtil.getDeviceIdentifier(context);
        Session session = new Session(context, currentDate);
        String md5 = Md5Util2.md5(appKey + imeiOrAndroidId + currentDate);

        session.setSessionId(md5);
        HashMap<String, Object> prefs = new HashMap<>();
        prefs.put("session_json", session.toString());
        prefs.put("session_id", md5);
        MultiprocessPrefs.putAllValues(context, appKey, prefs);

        SessionManager2.setSessionSaveTime(context, appKey, currentDate);
        return session;
    }

    /**
     * Errors here are logged but not passed to CrashHandler2.
     */
    public static void setSessionSaveTime(Context context, String appKey, long time) {
        try {
            MultiprocessPrefs.putValue(context, appKey, "session_save_time", time);
            CommonUtil.logDebug("PSession", "更新会话时间为" + time);
        }
        catch (Throwable e) {
            CommonUtil.logError("PSession", "", e);
        }
    }
}
