/*
 * When run, calls updateSearchBarTranslation on the owner with the fixed arguments 3, true and
 * true.
 */
package unnamed;

/**
 * Delayed search show translation runnable
 */
class DelayedSearchShowRunnable implements Runnable {
    final TopBarLayout owner;

    DelayedSearchShowRunnable(TopBarLayout topBarLayout) {
        owner = topBarLayout;
    }

    @Override
    public void run() {
        owner.updateSearchBarTranslation(3, true, true);
    }
}
