/*
 * Handles window insets by passing them to a method of the coordinator layout and returning its
 * result unchanged.
 */
package unnamed;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

public class InsetsListener implements ApplyInsetsListener {
    final CoordinatorLayout layout;

    public InsetsListener(CoordinatorLayout layout) {
        this.layout = layout;
    }

    @Override
    public WindowInsetsInfo onApplyWindowInsets(View view, WindowInsetsInfo insets) {
        return layout.a(insets);
    }
}
