package unnamed;

/** Hears the home page scroll between the search header and the news list. */
public interface OnHomeScrollListener {
    /** progress runs from 0 (home) to 1 (news mode); remaining is the distance left to news mode. */
    void onScroll(int scrollY, float progress, int remaining);

    void onScrollStateChanged(ScrollState state, boolean newsMode);
}
