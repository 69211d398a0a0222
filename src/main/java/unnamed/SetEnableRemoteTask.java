/*
 * Forwards the enable flag from setTestsEnabled to the provider under key_abtest_enable, after the
 * remote init.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.ExecutionException;

class SetEnableRemoteTask extends BaseTask {

    final RemoteABTestProxy proxy;
    final boolean enabled;

    SetEnableRemoteTask(RemoteABTestProxy proxy, boolean isForegroundTask, boolean abTestEnable) {
        super(isForegroundTask);
        this.proxy = proxy;
        this.enabled = abTestEnable;
    }

    @Override
    public void runTask() throws InterruptedException, ExecutionException, ABTestException {
        proxy.awaitInit();
        Bundle arguments = new Bundle();
        arguments.putBoolean("key_abtest_enable", enabled);
        proxy.callRemote("m_abtestEnable", arguments);
    }


}
