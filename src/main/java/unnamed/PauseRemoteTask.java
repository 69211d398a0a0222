/*
 * Tells the provider that an activity paused, sending an empty bundle apart from the app key that
 * callRemote adds; the proxy's refresh queues it.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.ExecutionException;

class PauseRemoteTask extends BaseTask {

    final RemoteABTestProxy proxy;
    PauseRemoteTask(RemoteABTestProxy proxy,boolean mainThread) {
        super(mainThread);
        this.proxy = proxy;
    }

    @Override
    public void runTask() throws InterruptedException, ExecutionException, ABTestException {
        proxy.awaitInit();
        proxy.callRemote("onActivityPaused", new Bundle());
    }


}
