/*
 * SlidingFrameLayout tied to the viewer that overrides canShowStatusBar to always return true.
 */
package unnamed;

import android.content.Context;

import com.qihoo.browser.ui.view.SlidingFrameLayout;

class LockedSlidingLayout extends SlidingFrameLayout {
    final KantuImageViewer host;

    LockedSlidingLayout(KantuImageViewer viewer, Context context) {
        super(context);
        this.host = viewer;
    }

    @Override
    public boolean canShowStatusBar() {
        return true;
    }
}
