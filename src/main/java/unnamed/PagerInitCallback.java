/*
 * Sets up a HomeTabPager: installs the parallax page transformer, swaps in its own scroller and
 * attaches its own page-change listener.
 */
package unnamed;

class PagerInitCallback extends NewsViewCallback {
    final HomeTabPager pager;

    PagerInitCallback(HomeTabPager pager) {
        this.pager = pager;
    }

    @Override
    public void setupPager() {
        pager.setPageTransformer(false, new ParallaxPageTransformer(this));
        pager.replaceScroller();
        pager.addOnPageChangeListener(pager.pageChangeListener);
    }
}
