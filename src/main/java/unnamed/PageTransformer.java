package unnamed;

import android.support.v4.view.ViewPager;

/**
 * Page transformer of the home tab pager.
 */
public interface PageTransformer extends ViewPager.PageTransformer {
}
