/*
 * Holds per-fragment animation settings: a view, four animation resource ids, an optional
 * Animator, removal and retain flags, and a listener, plus private transition objects read through
 * static getters. The enter, shared-enter and exit transitions start null, while return,
 * shared-return and reenter start as the support library's Fragment.USE_DEFAULT_TRANSITION
 * sentinel. Readers can therefore tell an unset return-side transition from an explicit null. The
 * two allow flags are boxed and start null.
 */
package unnamed;

import android.animation.Animator;
import android.support.v4.app.Fragment;
import android.view.View;

public class FragmentTransitionState {
    public View view;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public Animator animator;

    public boolean removing;

    public boolean retainInstance;
    public SessionListener listener;


    public static Object getEnterTransition(FragmentTransitionState c) {
        return c.enterTransition;
    }

    public static Object getReturnTransition(FragmentTransitionState c) {
        return c.returnTransition;
    }

    private Object enterTransition = null;
    /**
     * Starts as the library sentinel rather than null, so comparing against
     * Fragment.USE_DEFAULT_TRANSITION shows it was never replaced.
     */
    private Object returnTransition = Fragment.USE_DEFAULT_TRANSITION;

    public static Object getSharedEnterTransition(FragmentTransitionState c) {
        return c.sharedEnterTransition;
    }

    public static Object getSharedReturnTransition(FragmentTransitionState c) {
        return c.sharedReturnTransition;
    }

    private Object sharedEnterTransition = null;
    private Object sharedReturnTransition = Fragment.USE_DEFAULT_TRANSITION;

    public static Object getExitTransition(FragmentTransitionState c) {
        return c.exitTransition;
    }

    public static Object getReenterTransition(FragmentTransitionState c) {
        return c.reenterTransition;
    }

    private Object exitTransition = null;
    private Object reenterTransition = Fragment.USE_DEFAULT_TRANSITION;

    public static Boolean getAllowReturnTransition(FragmentTransitionState c) {
        return c.allowReturnTransition;
    }

    /**
     * Boxed so null can mean no choice was made, distinct from false; callers must null-check
     * before unboxing the getter's result.
     */
    private Boolean allowReturnTransition;
    public static Boolean getAllowEnterTransition(FragmentTransitionState c) {
        return c.allowEnterTransition;
    }

    private Boolean allowEnterTransition;
    /**
     * Both snapshotters start null, so readers must check before use.
     */
    public SharedElementSnapshotter enterSnapshotter = null;
    public SharedElementSnapshotter returnSnapshotter = null;
}
