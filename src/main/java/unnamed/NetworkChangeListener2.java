/*
 * Listener for the network service. On each connectivity change it starts the shared ReportTimer
 * with the service's sleep count; screen events are ignored.
 */
package unnamed;

import com.qihoo.sdk.report.network.NetworkService;

public class NetworkChangeListener2 implements ConnectionListener {

    final NetworkService service;

    public NetworkChangeListener2(NetworkService service) {
        this.service = service;
    }

    @Override
    public void onConnectivityChanged(boolean isAvailable, int conStr) {
        CommonUtil.logDebug("NetworkService", "当前网络名称：" + conStr);
        long interval = ControlConfig.getReportToSleepTimes(service);
        // start acts only when the timer is stopped, so repeated changes don't reset a running
        // timer.
        ReportTimer.getInstance(service.getApplicationContext()).start(interval);
    }

    @Override
    public void onScreenOn(boolean isAvailable, int conStr) {

    }

    @Override
    public void onScreenOff(boolean isAvailable, int conStr) {

    }

}
