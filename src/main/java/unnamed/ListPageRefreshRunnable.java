/*
 * Runnable that hides the pop-up text on the given screen-lock list page when it runs.
 */
package unnamed;

import com.qihoo360.newssdk.screenlock.page.ScreenLockListPage;

public class ListPageRefreshRunnable implements Runnable {
    final ScreenLockListPage page;

    public ListPageRefreshRunnable(ScreenLockListPage m) {
        page = m;
    }

    @Override
    public void run() {
        ScreenLockListPage.hidePopTextFromPage(page);
    }
}
