package unnamed;

import java.lang.ref.WeakReference;

public class ConsoleMessageForwarder implements JsCommandHandler {
    private final WeakReference<BrowserTab> webViewRef;

    public ConsoleMessageForwarder(BrowserTab tabView) {
        webViewRef = new WeakReference<>(tabView);
    }

    @Override
    public boolean handle(int v, String message, int arg3, String sourceID) {
        if (webViewRef.get() != null
                && webViewRef.get().getWebView() != null) {
            ShareUtil.handleJsShare(webViewRef.get().getWebView(), message);
        }

        return false;
    }
}
