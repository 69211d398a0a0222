/*
 * Callable that the proxy's getTests submits to its serial executor to read the current tests from
 * the provider and parse them into TestInfo objects.
 */
package unnamed;

import android.os.Bundle;

import com.qihoo.sdk.report.abtest.TestInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

class GetTestsRemoteTask implements Callable<TestInfo[]> {
    final RemoteABTestProxy proxy;

    GetTestsRemoteTask(RemoteABTestProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public TestInfo[] call() throws InterruptedException, ExecutionException {
        return fetchTests();
    }

    public TestInfo[] fetchTests() throws InterruptedException, ExecutionException {

        // Exceptions from this wait are not caught here; they reach the caller through the Future.
        proxy.awaitInit();
        TestInfo[] list = null;
        Bundle arguments = new Bundle(getClass().getClassLoader());
        try {
            Bundle result = proxy.callRemote("METHOD_GET_CURRENTTESTS",
                    arguments);

            // A null reply leaves the result null. The reply's ret array holds one JSON string per
            // test.
            if (result != null) {
                result.setClassLoader(getClass().getClassLoader());
                String[] strings = result.getStringArray("ret");
                list = RemoteABTestProxy.parseTests(strings);
            }
        } catch (Throwable e) {
            // Provider and parse errors are logged, and null is returned.
            ABTestLog.error("getCurrentTests", e);
        }
        return list;


    }


}
