/*
 * A headless fragment that turns the host activity's lifecycle callbacks into lifecycle events.
 * Each callback calls super first. Create, start and resume then make a call on the stored
 * observer, and every callback dispatches its event to the activity's lifecycle. The observer is
 * cleared on destroy.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

public class LifecycleReportFragment extends Fragment {
    private ViewLifecycle observer;

    /**
     * The tag lookup keeps this to at most one instance per fragment manager.
     * executePendingTransactions attaches the fragment at once, so its callbacks begin without
     * waiting for the transaction to run later.
     */
    public static void injectIfNeeded(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        String tag = "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag";
        if (fragmentManager.findFragmentByTag(tag) == null) {
            fragmentManager.beginTransaction().add(new LifecycleReportFragment(), tag).commit();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Each observer helper does nothing while the observer is null, as it is once onDestroy has
     * run.
     */
    private void dispatchCreate(ViewLifecycle observer) {
        if (observer != null) {
            observer.onStart();
        }
    }

    private void dispatchStart(ViewLifecycle observer) {
        if (observer != null) {
            observer.onStop();
        }
    }

    private void dispatchResume(ViewLifecycle observer) {
        if (observer != null) {
            observer.onDestroy();
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dispatchCreate(observer);
        dispatchEvent(LifecycleEvent.ON_CREATE);
    }

    public void onStart() {
        super.onStart();
        dispatchStart(observer);
        dispatchEvent(LifecycleEvent.ON_START);
    }

    public void onResume() {
        super.onResume();
        dispatchResume(observer);
        dispatchEvent(LifecycleEvent.ON_RESUME);
    }

    public void onPause() {
        super.onPause();
        dispatchEvent(LifecycleEvent.ON_PAUSE);
    }

    public void onStop() {
        super.onStop();
        dispatchEvent(LifecycleEvent.ON_STOP);
    }

    public void onDestroy() {
        super.onDestroy();
        dispatchEvent(LifecycleEvent.ON_DESTROY);
        // Cleared after the destroy event, so the fragment keeps no observer reference beyond its
        // life.
        observer = null;
    }

    /**
     * A TargetHolder host wins and returns early. Otherwise only a LifecycleOwner whose lifecycle
     * is a LifecycleRegistry receives the event; any other activity gets nothing.
     */
    private void dispatchEvent(LifecycleEvent event) {
        Activity act = getActivity();

        if (act instanceof TargetHolder) {
            ((TargetHolder<Lifecycle>) act).getTarget().handleLifecycleEvent(event);
            return;
        }

        if (act instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) act).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }
}
