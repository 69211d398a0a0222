/*
 * Handles a service start. It applies the EnableLogging extra to the debug switch and requests an
 * upload at once when the immediately extra is present. Then it sets the enabled and running flags
 * to false and resets the timer's request count.
 */
package unnamed;

import android.content.Intent;

import com.qihoo.sdk.report.network.NetworkService;

public class ServiceStartTask extends BaseTask {

    final NetworkService service;
    final Intent intent;

    public ServiceStartTask(NetworkService service, boolean sendAppId, Intent intent) {
        super(sendAppId);
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void runTask() {
        CommonUtil.logDebug("NetworkService",
            "onStartCommand:isDestroy=" + NetworkService.getRunning(service)
                + ",isFirst=" + NetworkService.getEnabled(service));
        if (null != intent) {
            if (intent.hasExtra("EnableLogging")) {
                boolean enableLog = intent.getBooleanExtra("EnableLogging", false);
                DebugSwitch.setDebug(enableLog);
            }
            if (intent.hasExtra("immediately")) {
                CommonUtil.logDebug("NetworkService", "immediately");
                ReportTimer.getInstance(service.getApplicationContext()).requestUpload();
            }
        }
        NetworkService.setEnabled(service, false);
        NetworkService.setRunning(service, false);
        // Runs after requestUpload, so an immediate request does not count toward the stop
        // threshold.
        ReportTimer.getInstance(service.getApplicationContext()).resetCounter();

    }
}
