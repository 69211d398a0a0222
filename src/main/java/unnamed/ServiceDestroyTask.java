/*
 * Teardown for the network service. It sets the running and enabled flags to true, removes the
 * service's network callback, and stops the shared ReportTimer, dropping any error.
 */
package unnamed;

import com.qihoo.sdk.report.network.NetworkService;

public class ServiceDestroyTask extends BaseTask {

    final NetworkService service;

    public ServiceDestroyTask(NetworkService service, boolean appidFirst) {
        super(appidFirst);
        this.service = service;
    }

    @Override
    public void runTask() {
        try {
            CommonUtil.logDebug("NetworkService", "onDestroy");
            NetworkService.setRunning(service, true);
            NetworkService.setEnabled(service, true);
            ConnectionEvents.removeListener(service.getApplicationContext(), NetworkService.getNetworkCallback(service));
            ReportTimer.getInstance(service.getApplicationContext()).stop();
        } catch (Throwable e) {

        }
    }
}
