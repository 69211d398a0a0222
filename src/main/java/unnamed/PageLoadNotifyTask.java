/*
 * Tells every SuggestEventListener that an event happened for a URL, with no result attached. It
 * fires only when the session's tab is alive, focused and still showing that same URL.
 */
package unnamed;

import java.util.List;

/**
 * 派发请求回中的一些事件给listeners
 */
class PageLoadNotifyTask implements Runnable {
    final SafeUrlVerifyCallback session;
    final String url;


    PageLoadNotifyTask(SafeUrlVerifyCallback session, String url) {
        this.session = session;
        this.url = url;
    }

    @Override
    public void run() {
        // A stale or closed tab drops the event silently.
        if (!session.tab.isDestroyed()) {
            BrowserTab focus = TabManager.getInstance().getCurrentTab();

            // 必须是当前focus住的当前页面，tab的
            if (focus != null && focus.getId() == session.tabId &&
                    session.tab.getCurrentUrl().equals(url)) {

                List<SuggestEventListener> clients = TabManager.getInstance().getAdapterClients();
                for (int i = 0; i < clients.size(); i++) {
                    clients.get(i).onUrlEvent(url);
                }
            }
        }

    }
}
