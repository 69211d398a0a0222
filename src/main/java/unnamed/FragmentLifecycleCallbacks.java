/*
 * Each of the fourteen hooks takes the FragmentManagerHost and the Fragment. The attach and
 * pre-detach hooks also get a Context, the pre-create, create and activity-created hooks get the
 * saved-state Bundle, the view-created hook gets the new View and that Bundle, and the save hook
 * gets the outgoing Bundle. The class is abstract but declares no abstract methods, so an empty
 * anonymous subclass is enough to get a callback object, and a subclass overrides only the events
 * it wants.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment lifecycle hooks with empty defaults; subclasses override the ones they need.
 */
public abstract class FragmentLifecycleCallbacks {

    public void onFragmentAttached(FragmentManagerHost fm, Fragment f, Context context) {
    }

    public void onFragmentPreDetached(FragmentManagerHost fm, Fragment f, Context context) {
    }

    public void onFragmentPreCreated(FragmentManagerHost fm, Fragment f, Bundle savedInstanceState) {
    }

    public void onFragmentCreated(FragmentManagerHost fm, Fragment f, Bundle savedInstanceState) {
    }

    public void onFragmentSaveInstanceState(FragmentManagerHost fm, Fragment f, Bundle outState) {
    }

    public void onFragmentViewCreated(FragmentManagerHost fm, Fragment f, View v, Bundle savedInstanceState) {
    }

    public void onFragmentStarted(FragmentManagerHost fm, Fragment f) {
    }

    public void onFragmentResumed(FragmentManagerHost fm, Fragment f) {
    }

    public void onFragmentPaused(FragmentManagerHost fm, Fragment f) {
    }

    public void onFragmentStopped(FragmentManagerHost fm, Fragment f) {
    }

    public void onFragmentActivityCreated(FragmentManagerHost fm, Fragment f, Bundle savedInstanceState) {
    }

    public void onFragmentViewDestroyed(FragmentManagerHost fm, Fragment f) {
    }

    public void onFragmentDestroyed(FragmentManagerHost fm, Fragment f) {
    }

    public void onFragmentDetached(FragmentManagerHost fm, Fragment f) {
    }
}
