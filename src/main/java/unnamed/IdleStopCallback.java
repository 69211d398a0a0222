/*
 * Timer idle callback that stops the owning task's service only when NetworkService.getRunning
 * returns false.
 */
package unnamed;

import com.qihoo.sdk.report.network.NetworkService;

class IdleStopCallback implements TimerCallback {

    final NetworkStartTask owner;

    IdleStopCallback(NetworkStartTask startTask) {
        owner = startTask;
    }

    @Override
    public void onIdle() {
        if (!NetworkService.getRunning(owner.service)) {
            owner.service.stopSelf();
        }
    }
}
