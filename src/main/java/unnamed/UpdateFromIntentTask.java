/*
 * Same flow as UpdateFromDataTask, but the data string comes from the ScreenInfo that
 * ABTestDelegate.setLabels receives.
 */
package unnamed;

import java.net.URLDecoder;

class UpdateFromIntentTask extends BaseTask {
    final ScreenInfo intentInfo;
    final ABTestDelegate delegate;

    UpdateFromIntentTask(ABTestDelegate delegate, boolean isForeground, ScreenInfo info) {
        super(isForeground);
        this.delegate = delegate;
        this.intentInfo = info;
    }

    @Override
    public void runTask() {

        try {
            // setLabels queues this only when data is non-null.
            AbTestCallback callback = CallbackLink.parse(intentInfo.data);
            String requestUrl = URLDecoder.decode(callback.callback, "UTF-8");
            delegate.controller.requestTests(requestUrl, delegate.config);
        } catch (Throwable e) {
            // Failures are logged without the exception, and nothing propagates to the executor.
            ABTestLog.error("unable update ");
        }
    }


}
