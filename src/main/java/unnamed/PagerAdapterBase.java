package unnamed;

import android.support.v4.view.PagerAdapter;

/**
 * Base of the project's ViewPager adapters.
 */
public abstract class PagerAdapterBase extends PagerAdapter {
}
