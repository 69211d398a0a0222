/*
 * Forwards child-added and child-removed events from a CoordinatorLayout to layout.e when that
 * field is non-null. On removal, layout.a(2) is called first, whether or not e is set.
 */
package unnamed;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

public class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    final CoordinatorLayout layout;
    public CoordinatorHierarchyListener(CoordinatorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (layout.e != null) {
            layout.e.onChildViewAdded(parent, child);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        layout.a(2);
        if (layout.e != null) {
            layout.e.onChildViewRemoved(parent, child);
        }
    }
}
