/*
 * Forwards the list's load-next-page event to the screen-lock list page's presenter, asking it to
 * load the next page.
 */
package unnamed;

import com.qihoo360.newssdk.screenlock.page.ScreenLockListPage;

/**
 * 列表翻页监听
 */
public class ListLoadNextPageListener implements LoadNextPageListener {
    final ScreenLockListPage page;

    public ListLoadNextPageListener(ScreenLockListPage m) {
        page = m;
    }

    @Override
    public void onLoadNextPage() {
        ScreenLockListPage.getPresenter(page).loadNextPage();
    }
}
