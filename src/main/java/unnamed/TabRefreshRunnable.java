/*
 * A task that refreshes a layout's ads when run, so the refresh can be posted and run later.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.tab.NestedLinearLayout;

public class TabRefreshRunnable implements Runnable {
    final NestedLinearLayout layout;

    public TabRefreshRunnable(NestedLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        this.layout.refreshAds();
    }
}
