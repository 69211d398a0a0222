package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * Thin wrapper that forwards each call to the fragment manager held by its host. It keeps no state
 * other than that host.
 */
public class FragmentController {
    private final FragmentHostCallback<?> host;

    /**
     * Returns a new FragmentController for the given {@code host}.
     * @param callbacks A host for the controller.
     */
    public static FragmentController create(FragmentHostCallback<?> callbacks) {
        return new FragmentController(callbacks);
    }

    private FragmentController(FragmentHostCallback<?> callbacks) {
        host = callbacks;
    }

    public Fragment findFragment(String who) {
        // who is the manager's own identifier for a fragment. The result is whatever the manager
        // returns.
        return host.mFragmentManager.findFragmentByWho(who);
    }

    /**
     * Attaches the host to its fragment manager together with the given fragment.
     *
     * @param fragment The fragment passed to the fragment manager.
     */
    public void attachFragment(Fragment fragment) {
        // The host fills both of the first two arguments.
        host.mFragmentManager.attachController(host, host, fragment);
    }

    public View createView(View parent, String name, Context context, AttributeSet attrs) {
        return host.mFragmentManager.onCreateView(parent, name, context, attrs);
    }

    /**
     * Returns the fragment manager of the controller's host.
     *
     * @return The FragmentManager for the controller's host.
     */
    public FragmentManager getSupportFragmentManager() {
        // Goes through the host's accessor instead of its mFragmentManager field, unlike every
        // other method here.
        return host.getFragmentManagerImpl();
    }

    /**
     * Lifecycle dispatches are forwarded in whatever order the host calls them. This class adds no
     * ordering or state checks.
     */
    public void dispatchCreate() {
        host.mFragmentManager.dispatchCreate();
    }

    /**
     * Retrieves the fragment manager's state, so that it can be saved.
     * @return Returns any Parcelable state currently associated with
     * the fragment manager.
     */
    public Parcelable saveAllState() {
        return host.mFragmentManager.saveAllState();
    }

    /**
     * Restores the fragment manager to a saved state.
     *
     * @param savedState The last savedState returned from {@link #saveAllState()}.
     * @param nonConfigList The nonConfigList returned from {@link #retainNonConfigState()}.
     */
    public void restoreAllState(Parcelable savedState,
            FragmentNode nonConfigList) {
        // Both arguments are handed to the manager unchanged, including null.
        host.mFragmentManager.restoreAllState(savedState, nonConfigList);
    }

    /**
     * Returns the non configuration state held by the fragment controller's
     * fragment manager.
     *
     * @return Returns a container of non configuration fragments.
     */
    public FragmentNode retainNonConfigState() {
        return host.mFragmentManager.retainNonConfigState();
    }

    public void noteStateNotSaved() {
        host.mFragmentManager.noteStateNotSaved();
    }

    public boolean execPendingActions() {
        // Returns the manager's result unchanged.
        return host.mFragmentManager.execPendingActions();
    }

    public void dispatchActivityCreated() {
        host.mFragmentManager.dispatchActivityCreated();
    }

    public void dispatchStart() {
        host.mFragmentManager.dispatchStart();
    }

    public void dispatchResume() {
        host.mFragmentManager.dispatchResume();
    }

    public void dispatchPause() {
        host.mFragmentManager.dispatchPause();
    }

    public void dispatchStop() {
        host.mFragmentManager.dispatchStop();
    }

    public void dispatchDestroy() {
        host.mFragmentManager.dispatchDestroy();
    }

    public void dispatchLowMemory() {
        host.mFragmentManager.dispatchLowMemory();
    }

    public void dispatchMultiWindowChanged(boolean isInMultiWindowMode) {
        host.mFragmentManager.dispatchMultiWindowChanged(isInMultiWindowMode);
    }

    public void dispatchPictureInPictureChanged(boolean isInPictureInPictureMode) {
        host.mFragmentManager.dispatchPictureInPictureChanged(isInPictureInPictureMode);
    }

    public void dispatchConfigurationChanged(Configuration newConfig) {
        host.mFragmentManager.dispatchConfigurationChanged(newConfig);
    }

    public void dispatchReallyStop() {
        // Forwarded separately from dispatchStop, so the host decides when each one is sent.
        host.mFragmentManager.dispatchReallyStop();
    }

    public boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu dispatches return the manager's answer unchanged for the host to act on.
        return host.mFragmentManager.dispatchCreateOptionsMenu(menu, inflater);
    }

    public boolean dispatchPrepareOptionsMenu(Menu menu) {
        return host.mFragmentManager.dispatchPrepareOptionsMenu(menu);
    }

    public boolean dispatchOptionsItemSelected(MenuItem item) {
        return host.mFragmentManager.dispatchOptionsItemSelected(item);
    }

    public boolean dispatchContextItemSelected(MenuItem item) {
        return host.mFragmentManager.dispatchContextItemSelected(item);
    }

    public void dispatchOptionsMenuClosed(Menu menu) {
        host.mFragmentManager.dispatchOptionsMenuClosed(menu);
    }
}
