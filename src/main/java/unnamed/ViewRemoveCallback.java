/*
 * Removes the given view from the browser's parent, which must be a FrameLayout, only while it is
 * still the left or right edge view, then nulls that field; any other view is left alone.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

class ViewRemoveCallback implements AnimationCallback {

    final HomeTabPager browser;
    final View view;

    ViewRemoveCallback(HomeTabPager browser, View view) {
        this.browser = browser;
        this.view = view;
    }

    @Override
    public void onRemoved() {
        if (view == browser.leftEdgeView) {
            ((FrameLayout) browser.getParent()).removeView(browser.leftEdgeView);
            browser.leftEdgeView = null;
        } else if (view == browser.rightEdgeView) {
            ((FrameLayout) browser.getParent()).removeView(browser.rightEdgeView);
            browser.rightEdgeView = null;
        }
    }
}
