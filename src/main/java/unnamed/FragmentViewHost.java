/*
 * Lets a fragment's own view act as the lookup host. It counts as attached only while the fragment
 * has a view, and fragment creation is delegated to the fragment's host.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class FragmentViewHost extends FragmentHost {
    final Fragment fragment;

    public FragmentViewHost(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View findViewById(int id) {
        if (this.fragment.mView != null) {
            return this.fragment.mView.findViewById(id);
        }
        // Lookups made while the fragment has no view fail fast instead of returning null.
        throw new IllegalStateException("Fragment does not have a view");
    }

    @Override
    public boolean isAttached() {
        return this.fragment.mView != null;
    }

    @Override
    public Fragment instantiateFragment(Context context, String className, Bundle args) {
        return this.fragment.mHost.instantiate(context, className, args);
    }
}
