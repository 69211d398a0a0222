/*
 * Declares an abstract fragment-transaction API in which every operation that changes the
 * transaction returns a FragmentTransactionBase, so calls can be chained. A chain ends with
 * commit, commitAllowingStateLoss or executePendingTransactions. Each of these three returns an
 * int or nothing.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class FragmentTransactionBase {
    public abstract FragmentTransactionBase setTransition(int transition);

    /**
     * Takes four animation values: one each for the entering and exiting fragment, and one each
     * for when the back stack is popped.
     */
    public abstract FragmentTransactionBase setCustomAnimations(int enter, int exit,
                                                                int popEnter, int popExit);

    public abstract FragmentTransactionBase attach(Fragment fragment);

    public abstract FragmentTransactionBase replace(int containerViewId, Fragment fragment);

    public abstract FragmentTransactionBase replaceWithTag(int containerViewId, Fragment fragment, String tag);

    public abstract FragmentTransactionBase remove(Fragment fragment);

    public abstract FragmentTransactionBase detach(Fragment fragment);

    public abstract FragmentTransactionBase addToBackStack(String name);

    public abstract FragmentTransactionBase addWithTag(int containerViewId, Fragment fragment, String tag);

    public abstract FragmentTransactionBase show(Fragment fragment);

    public abstract void executePendingTransactions();

    public abstract int commit();

    public abstract int commitAllowingStateLoss();
}
