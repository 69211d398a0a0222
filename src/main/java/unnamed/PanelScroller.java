package unnamed;

import android.content.Context;

/**
 * The home tab pager's scroller: ViewPagerScroller's fixed-time page changes, installed by
 * HomeTabPager.replaceScroller so stopScroll can abort it.
 */
public class PanelScroller extends ViewPagerScroller {

    public PanelScroller(HomeTabPager pager, Context context) {
        super(pager, context);
    }
}
