/*
 * Passes every console message from the tab's web view to ShareUtil.handleJsShare while the tab
 * and its web view still exist. handle always returns false.
 */
package unnamed;

import java.lang.ref.WeakReference;

public class ConsoleMessageForwarder implements JsCommandHandler {
    private final WeakReference<BrowserTab> webViewRef;

    public ConsoleMessageForwarder(BrowserTab tabView) {
        webViewRef = new WeakReference<>(tabView);
    }

    @Override
    public boolean handle(int type, String message, int lineNumber, String sourceID) {
        if (webViewRef.get() != null
                && webViewRef.get().getWebView() != null) {
            ShareUtil.handleJsShare(webViewRef.get().getWebView(), message);
        }

        return false;
    }
}
