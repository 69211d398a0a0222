/*
 * Switches the indicator's view pager to the index of the clicked tab, then notifies the
 * indicator's tab listener if one is set. The clicked view must be a TabView.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.browser.favhis.FavAndHisTabPageIndicator;

public class TabClickListener implements View.OnClickListener {
    final FavAndHisTabPageIndicator indicator;

    @Override
    public void onClick(View view) {
        int i = ((TabView)view).getIndex();
        FavAndHisTabPageIndicator.getViewPager(indicator).setCurrentItem(i);
        if(FavAndHisTabPageIndicator.getTabSelectedListener(indicator) != null)
          FavAndHisTabPageIndicator.getTabSelectedListener(indicator).onTabSelected(i);
    }

    public TabClickListener(final FavAndHisTabPageIndicator indicator) {
        super();
        this.indicator = indicator;
    }
}
