package unnamed;

import com.qihoo.sdk.report.network.NetworkService;

/** Runs when the reporting service is destroyed: stops listening to the network and stops the upload timer. */
public class ServiceStopTask extends BaseTask {
    final NetworkService service;

    public ServiceStopTask(NetworkService service, boolean sendAppId) {
        super(sendAppId);
        this.service = service;
    }

    @Override
    public void runTask() {
        try {
            NetworkService.setRunning(service, true);
            ConnectionEvents.removeListener(service.getApplicationContext(), NetworkService.getNetworkCallback(service));
            ReportTimer.getInstance(service.getApplicationContext()).stop();
        } catch (Throwable e) {
            CommonUtil.logError("NetworkService", "", e);
        }
    }
}
