package unnamed;

/**
 * Told what happens in the tab switcher: a card was selected, removed or asked for its snapshot,
 * the switcher was emptied, and its animations start, move and end. The animation listeners of
 * the switcher call the default methods, which map to these.
 */
public interface TabSwitcherListener {
    void onTabSelected(int index);

    void onTabRemoved(int index);

    /** The last card is gone. */
    void onDismiss();

    /** A select or deselect animation starts. */
    void onStateChanged(boolean changing);

    /** A select or deselect animation ended. */
    void onEnableChanged(boolean enable);

    void onProgress(float progress);

    /** A card needs its snapshot: id is the tab key, or "home_bitmap_cache" for new-tab pages. */
    void onTabAdded(String id, int position);

    default void onItemSelected(int index) {
        onTabSelected(index);
    }

    default void onItemRemoved(int index) {
        onTabRemoved(index);
    }

    default void onFinish() {
        onDismiss();
    }

    default void onAnimationStarted(boolean show) {
        onStateChanged(show);
    }

    default void onAnimationFinished(boolean show) {
        onEnableChanged(show);
    }
}
