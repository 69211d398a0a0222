package unnamed;

/**
 * Interface to listen for scroll state changes
 *
 */
public interface OnScrollStateChangedListener {

    /**
     * Called whenever the scroll state is changed.
     *
     * @param scrollState The new scroll state
     */
    void onScrollStateChanged(ScrollState2 scrollState);
}
