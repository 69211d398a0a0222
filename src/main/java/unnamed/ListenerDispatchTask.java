/*
 * Hands a received result for a URL to every SuggestEventListener from TabManager. It does this
 * only while the session's tab is alive, is the focused tab, and still shows that URL; otherwise
 * it does nothing.
 */
package unnamed;

import java.util.List;

/**
 * 派发请求回中的一些事件给listeners
 */
class ListenerDispatchTask implements Runnable {
    final SafeUrlVerifyCallback session;
    final String url;
    final ResponseInfo result;


    ListenerDispatchTask(SafeUrlVerifyCallback session, String url, ResponseInfo result) {
        this.session = session;
        this.url = url;
        this.result = result;
    }

    @Override
    public void run() {
        // The destroyed check comes first, so getCurrentUrl is only called on a live tab.
        if (!session.tab.isDestroyed()) {
            BrowserTab focus = TabManager.getInstance().getCurrentTab();

            // 必须是当前focus住的当前页面，tab的
            if (focus != null && focus.getId() == session.tabId &&
                    session.tab.getCurrentUrl().equals(url)) {

                List<SuggestEventListener> clients = TabManager.getInstance().getAdapterClients();
                for (int i = 0; i < clients.size(); i++) {
                    clients.get(i).onResultReceived(url, result);
                }
            }
        }

    }
}
