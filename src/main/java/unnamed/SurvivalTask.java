/*
 * Sends one survival report and then stops the survival service. It stores the app key on the
 * service, initializes report config, builds the session header and survival event, and tries a
 * realtime send. On success it records the send; on failure it saves the session record locally at
 * most once per day. Errors go to the crash reporter and the log.
 */
package unnamed;

import android.content.Context;

import com.qihoo.sdk.report.network.SurvivalService;

import net.qihoo.dc.analytics.Config.DataLevel;

import org.json.JSONObject;

public class SurvivalTask extends BaseTask {

    final SurvivalService service;

    public SurvivalTask(SurvivalService service, boolean appIdFirst) {
        super(appIdFirst);
        this.service = service;
    }

    @Override
    public void runTask() {
        try {
            SurvivalService.setReportKey(service, CommonUtil.getAppKey(service.getApplicationContext()));
            ReportConfig.init(service.getApplicationContext());
            //先生成session，再生成本次存活上报
            Context app = service.getApplicationContext();
            JSONObject sessionEvent = HeaderManager.getSessionHeader(app, SurvivalService.getReportKey(service), false);
            JSONObject survivalEvent = EventReporter.buildEvent(app,  SurvivalService.getReportKey(service));
            CommonUtil.logDebug("SurvivalService", survivalEvent.toString());
            if (!ReportManager.reportRealtime(service.getApplicationContext(), survivalEvent)) {
                CommonUtil.logDebug("SurvivalService", "发送失败，加入本地缓存");
                //发送失败
                //加入本地缓存
                //先判断今日是否发过
                if (!TimeCache.isSameDay(service.getApplicationContext(), CommonUtil.getAppKey(service.getApplicationContext()),
                                         CacheKey.SurvivalSaveDate.name())) {
                    // Only the session event is cached, not the survival event; markToday then
                    // blocks further saves that day for the context's app key.
                    StoreFacade.saveRecord(service.getApplicationContext(), SurvivalService.getReportKey(service), sessionEvent, 1L, DataLevel.L5);
                    TimeCache.markToday(service.getApplicationContext(), CommonUtil.getAppKey(service.getApplicationContext()),
                            CacheKey.SurvivalSaveDate.name());
                }
            } else {
                SurvivalService.recordSurvivalSend(service.getApplicationContext());
            }
            // Reached only when nothing above threw; after an exception this task does not stop
            // the service.
            service.stopSelf();
        } catch (Throwable e) {
            CrashHandler2.reportError(service.getApplicationContext(), CommonUtil.getStackTraceString(e), "dcsdk", 2);
            CommonUtil.logError("SurvivalService", "", e);
        }
    }
}
