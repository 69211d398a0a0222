/*
 * Forwards a joined test to the provider as a JSON string under joinTest, after the remote init
 * has finished.
 */
package unnamed;

import android.os.Bundle;

import com.qihoo.sdk.report.abtest.TestInfo;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;

class JoinRemoteTestTask extends BaseTask {

    final RemoteABTestProxy proxy;
    final TestInfo testInfo;

    JoinRemoteTestTask(RemoteABTestProxy proxy, boolean mainThread, TestInfo testInfo) {
        super(mainThread);
        this.proxy = proxy;
        this.testInfo = testInfo;
    }

    @Override
    public void runTask() throws InterruptedException, ExecutionException, JSONException, ABTestException {
        proxy.awaitInit();
        Bundle args = new Bundle();
        // testInfo is non-null when the call comes from ABTestClient.joinTest, which drops null.
        args.putString("joinTest", testInfo.dumpJson().toString());
        proxy.callRemote("onJoinTest", args);
    }


}
