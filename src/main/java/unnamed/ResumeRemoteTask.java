/*
 * Sends the screen-info bundle from setLabels to the provider's resume method after the remote
 * init; callRemote adds the app key to that same bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.ExecutionException;

class ResumeRemoteTask extends BaseTask {

    final RemoteABTestProxy proxy;
    final Bundle args;
    ResumeRemoteTask(RemoteABTestProxy proxy, boolean mainThread, Bundle args) {
        super(mainThread);
        this.proxy = proxy;
        this.args = args;
    }

    @Override
    public void runTask() throws InterruptedException, ExecutionException, ABTestException {
        proxy.awaitInit();
        proxy.callRemote("onActivityResumed", args);
    }


}
