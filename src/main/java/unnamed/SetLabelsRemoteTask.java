/*
 * Sends custom labels to the provider after the remote init, nested as a Bundle inside the
 * argument bundle, which carries this class's loader.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.ExecutionException;

class SetLabelsRemoteTask extends BaseTask {

    final RemoteABTestProxy proxy;
    final Bundle labels;

    SetLabelsRemoteTask(RemoteABTestProxy proxy, boolean isForegroundTask, Bundle labels) {
        super(isForegroundTask);
        this.proxy = proxy;
        this.labels = labels;
    }

    @Override
    public void runTask() throws InterruptedException, ExecutionException, ABTestException {
        proxy.awaitInit();
        Bundle arguments = new Bundle(getClass().getClassLoader());
        arguments.putBundle("key_CustomLabels", labels);
        proxy.callRemote("METHOD_SET_CUSTOMLABELS", arguments);
    }


}
