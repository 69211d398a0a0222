/*
 * Defers a call to Fragment's static method b, with the stored fragment, until run.
 */
package unnamed;

import android.support.v4.app.Fragment;

public class FragmentRunnable implements Runnable {
    final Fragment fragment;

    public FragmentRunnable(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Fragment.b(this.fragment);
    }
}
