/*
 * Before every draw pass, calls the coordinator layout's a with 0 and returns true so the frame is
 * still drawn.
 */
package unnamed;

import android.support.design.widget.CoordinatorLayout;
import android.view.ViewTreeObserver;

public class PreDrawLayoutListener implements ViewTreeObserver.OnPreDrawListener {

    final CoordinatorLayout layout;

    public PreDrawLayoutListener(CoordinatorLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        layout.a(0);
        return true;
    }

}
