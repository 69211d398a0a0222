/*
 * Sends the parcelled config to the provider's init method. Unlike the other remote tasks it does
 * not call awaitInit, because its own Future is the one awaitInit waits on.
 */
package unnamed;

import android.os.Bundle;

class InitRemoteTask extends BaseTask {
    final RemoteABTestProxy proxy;
    final Bundle args;

    InitRemoteTask(RemoteABTestProxy proxy, boolean isForegroundTask, Bundle arguments) {
        super(isForegroundTask);
        this.proxy = proxy;
        this.args = arguments;
    }

    @Override
    public void runTask() throws ABTestException {
        proxy.callRemote("METHOD_INIT", args);
    }


}
