/*
 * Fetches tests from a URL carried in a data string: the string is parsed as a callback link, its
 * callback field is URL-decoded, and the result goes to the controller's requestTests together
 * with the delegate's config.
 */
package unnamed;

import java.net.URLDecoder;

class UpdateFromDataTask extends BaseTask {
    final String dataString;
    final ABTestDelegate delegate;

    UpdateFromDataTask(ABTestDelegate delegate, boolean isForeground, String dataString) {
        super(isForeground);
        this.delegate = delegate;
        this.dataString = dataString;
    }

    @Override
    public void runTask() {

        try {
            AbTestCallback callback = CallbackLink.parse(dataString);
            // UTF-8 decoding turns %2F into / and + into a space.
            String requestUrl = URLDecoder.decode(callback.callback, "UTF-8");
            delegate.controller.requestTests(requestUrl, delegate.config);

        } catch (Throwable e) {
            // Failures are logged without the exception, and nothing propagates to the executor.
            ABTestLog.error("unable update ");
        }
    }


}
