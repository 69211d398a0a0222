package unnamed;

import android.support.v4.view.ViewPager;

/**
 * Follows the pages of a ViewPager: scrolls, selection and scroll state.
 */
public interface Observer2 extends ViewPager.OnPageChangeListener {
}
