/*
 * On a refresh request, hides the list view's footer and asks the page's presenter to reload the
 * list; both refresh flags are ignored.
 */
package unnamed;

import com.qihoo360.newssdk.screenlock.page.ScreenLockListPage;

/**
 * 刷新监听
 */
public class ListRefreshListener implements RefreshListener2 {
    final ScreenLockListPage page;

    public ListRefreshListener(ScreenLockListPage p) {
        page = p;
    }

    @Override
    public void onRefresh(boolean bAutoRefresh, boolean showMessageRefreshEnd) {
        ScreenLockListPage.getListView(page).hideFooter();
        ScreenLockListPage.getPresenter(page).refreshList();
    }
}
