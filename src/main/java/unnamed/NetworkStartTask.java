/*
 * Initializes report configuration from the service's application context and registers an
 * IdleStopCallback so the timer can stop the service. Then it starts the shared ReportTimer with
 * the configured sleep count.
 */
package unnamed;

import com.qihoo.sdk.report.network.NetworkService;

public class NetworkStartTask extends BaseTask {

    final NetworkService service;

    public NetworkStartTask(NetworkService service, boolean sendAppId) {
        super(sendAppId);
        this.service = service;
    }

    @Override
    public void runTask() {
        try {
            ReportConfig.setAppContext(service.getApplicationContext());
            ReportConfig.init(service.getApplicationContext());
            // Set before start, because start can already reach stop and its callback.
            ReportTimer.getInstance(service.getApplicationContext()).setListener(new IdleStopCallback(this));
            long interval = ControlConfig.getReportToSleepTimes(service);
            ReportTimer.getInstance(service.getApplicationContext()).start(interval);
        } catch (Throwable e) {
            CommonUtil.logError("NetworkService", "", e);
        }
    }
}
