/*
 * Calls the refresh view's checkLoadMore on every scroll change in the view tree it is registered
 * with.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.qihoo360.newssdk.exportui.NewsEmbedRefreshView;

public class RefreshScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final NewsEmbedRefreshView refreshView;

    public RefreshScrollListener(NewsEmbedRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void onScrollChanged() {
        refreshView.checkLoadMore();
    }
}
