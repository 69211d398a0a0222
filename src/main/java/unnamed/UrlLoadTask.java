/*
 * Acts on a URL check result for a live tab. A blacklisted spec whose URL misses the warn cache
 * makes the tab go back and load a warn page. A flagged spec whose URL is unmatched and new to the
 * cheat history loads an H5 warn page. Then, if the tab is focused and still on the URL, every
 * SuggestEventListener gets onResultHandled.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

/**
 * 派发请求回中的一些事件给listeners
 */
class UrlLoadTask implements Runnable {
    final SafeUrlVerifyCallback session;
    final TabSpec tabSpec;
    final String url;
    final ResponseInfo result;


    UrlLoadTask(SafeUrlVerifyCallback session, TabSpec tabSpec, String url, ResponseInfo result) {
        this.session = session;
        this.tabSpec = tabSpec;
        this.url = url;
        this.result = result;
    }

    @Override
    public void run() {
        if (!session.tab.isDestroyed()) {
            // A null spec skips both checks; a blacklisted URL that is already a cache hit falls
            // through to the flagged check.
            if (tabSpec != null && tabSpec.isBlacklisted() && !WarnUrlCache.getInstance().isHit(url)) {
                session.tab.goBack();
                session.tab.loadUrl(WarnUrlBuilder.buildWarnUrl(url, 1));
            } else if (tabSpec != null && tabSpec.isFlagged() && !WarnUrlCache.getInstance().matchUrl(url)
                    && CheatUrlHistoryManager.isNewCheatUrl(session.tab.context, url)) {
                // The flags value is passed through; when no H5 url results, the task returns and
                // listeners are not notified.
                String warnUrl = WarnUrlBuilder.buildH5Url(url, tabSpec.flags);
                if (TextUtils.isEmpty(warnUrl)) {
                    return;
                }

                session.tab.loadUrl(warnUrl);
            }

            // Once a warn page is loaded, the current URL may no longer equal url, and then
            // listeners are skipped.
            BrowserTab focus = TabManager.getInstance().getCurrentTab();
            session.tab.getCurrentUrl();

            // 必须是当前focus住的当前页面，tab的
            if (focus != null && focus.getId() == session.tabId &&
                    session.tab.getCurrentUrl().equals(url)) {

                List<SuggestEventListener> clients = TabManager.getInstance().getAdapterClients();
                for (int i = 0; i < clients.size(); i++) {
                    clients.get(i).onResultHandled(url, result);
                }
            }
        }

    }
}
