/*
 * Task that runs a session start for one key: it first calls SessionManager.ensureGlobalSession,
 * then asks SessionManager2 whether that key's session timed out and was replaced, and logs
 * whether the key is the host app key. The packageName field holds the appKey argument. Errors
 * from the per-key step are reported through CrashHandler2 and logged.
 */
package unnamed;

import android.content.Context;

final class SessionCreateTask extends BaseTask {
    final Context context;
    final long sessionTime;
    final String packageName;

    SessionCreateTask(boolean async, Context ctx, long sessionDate, String appKey) {
        super(async);
        this.context = ctx;
        this.sessionTime = sessionDate;
        this.packageName = appKey;
    }

    @Override
    public void runTask() {
        // This call is outside the try, so an exception here skips the per-key check and is not
        // reported by this task.
        SessionManager.ensureGlobalSession(context, sessionTime);
        try {
            String appKey = CommonUtil.getAppKey(context);
            if(Boolean.valueOf(SessionManager2.checkAndRefreshSession(context, packageName, sessionTime))) {
                CommonUtil.logDebug("PSession", "已创建新会话：isHost=" + appKey.equalsIgnoreCase(packageName));
            }
        }
        catch (Throwable e) {
            CrashHandler2.reportError(context, CommonUtil.getStackTraceString(e), "dcsdk", 2);
            CommonUtil.logError("PSession", "", e);
        }
    }
}
