/*
 * Forwards the interval from setTimerInterval to the provider unchanged, after the remote init; no
 * unit conversion or range check happens on this side.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.ExecutionException;

class SetIntervalRemoteTask extends BaseTask {

    final RemoteABTestProxy proxy;
    final long interval;

    SetIntervalRemoteTask(RemoteABTestProxy proxy, boolean isForegroundTask, long l) {
        super(isForegroundTask);
        this.proxy = proxy;
        this.interval = l;
    }

    @Override
    public void runTask() throws InterruptedException, ExecutionException, ABTestException {
        proxy.awaitInit();
        Bundle arguments = new Bundle();
        arguments.putLong("k_ab_u_i", interval);
        proxy.callRemote("m_a_u_interval", arguments);
    }


}
