package unnamed;

/**
 * Page change listener of the home pagers (HomePageView, HomeTabPager).
 */
public interface PageChangeObserver extends Observer2 {
}
