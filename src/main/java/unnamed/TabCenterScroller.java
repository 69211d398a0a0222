package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.browser.favhis.FavAndHisTabPageIndicator;

public class TabCenterScroller implements Runnable {
    final FavAndHisTabPageIndicator indicator;
    final View tabView;

    @Override
    public void run() {
        // Target is the tab's left edge minus half the difference between the indicator's and the tab's widths. Left 300, tab width 120 and indicator width 600 give 60.
        int i = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
        indicator.smoothScrollTo(i, 0);
        // Clears the stored runnable so the indicator sees no centering pending.
        FavAndHisTabPageIndicator.setScrollRunnable(indicator, null);
    }

    public TabCenterScroller(final FavAndHisTabPageIndicator indicator, final View _tabView) {
        super();
        this.indicator = indicator;
        tabView = _tabView;
    }
}
