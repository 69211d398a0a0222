/*
 * Passes an intent's data string to the provider's new-intent method once the remote init has
 * finished; the proxy's updateTests queues it.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.ExecutionException;

class NewIntentRemoteTask extends BaseTask {

    final RemoteABTestProxy proxy;
    final String dataString;

    NewIntentRemoteTask(RemoteABTestProxy proxy, boolean mainThread, final String dataString) {
        super(mainThread);
        this.proxy = proxy;
        this.dataString = dataString;
    }

    @Override
    public void runTask() throws InterruptedException, ExecutionException, ABTestException {
        proxy.awaitInit();
        Bundle args = new Bundle();
        args.putString("dataString", dataString);
        proxy.callRemote("onActivityNewIntent", args);
    }


}
