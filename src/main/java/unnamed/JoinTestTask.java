/*
 * In-process join: runs the controller's joinTest with the delegate's config on the executor
 * thread, and logs any failure instead of throwing it.
 */
package unnamed;

import com.qihoo.sdk.report.abtest.TestInfo;

class JoinTestTask extends BaseTask {
    final TestInfo testInfo;
    final ABTestDelegate delegate;

    JoinTestTask(ABTestDelegate delegate, boolean isForegroundTask, TestInfo testInfo) {
        super(isForegroundTask);
        this.delegate = delegate;
        this.testInfo = testInfo;
    }

    @Override
    public void runTask() {
        try {
            delegate.controller.joinTest(testInfo, delegate.config);
        } catch (Throwable e) {
            ABTestLog.error("joinTest", e);
        }
    }

}
