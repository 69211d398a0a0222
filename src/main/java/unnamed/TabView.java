/*
 * A centered tab label at text size 17 in density-independent units, styled by a night or day
 * attribute chosen when it is built. It holds its index, which is set through a static setter that
 * returns the value. Measuring caps its width at the indicator's tab width.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.favhis.FavAndHisTabPageIndicator;

public class TabView extends TextView {

    /**
     * The tab index of this tab
     */
    private int index;
    final FavAndHisTabPageIndicator indicator;

    public TabView(final FavAndHisTabPageIndicator _indicator, final Context context) {
        super(context, null, ThemeManager.getInstance().isNightMode() ? R.attr.attr_7f010183 : R.attr.attr_7f010182);
        this.indicator = _indicator;
        super.setGravity(Gravity.CENTER);
        super.setTextSize(1, 17F);
    }

    @Override
    public void onMeasure(int i, int j) {
        super.onMeasure(i, j);
        // Measures once freely, then again at exactly the tab width if the result is wider.
        // Example: a tab width of 120 and a natural width of 150 give 120, while a natural width
        // of 100 stays 100. A tab width of 0 or less turns the cap off.
        if(FavAndHisTabPageIndicator.getTabWidth(this.indicator) > 0 && getMeasuredWidth() > FavAndHisTabPageIndicator.getTabWidth(this.indicator)) {
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(FavAndHisTabPageIndicator.getTabWidth(this.indicator), View.MeasureSpec.EXACTLY), j);
        }
    }

    /**
     * Returns the tab index for this tab
     *
     * @return The tab index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets the tab index for this tab
     */
    public static int setIndex(final TabView tabView, final int num) {
        tabView.index = num;
        return num;
    }
    
}
