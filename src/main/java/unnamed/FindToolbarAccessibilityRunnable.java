/*
 * Focuses the find toolbar's query field through FindToolbar.focusQuery, then sends hover-enter
 * and accessibility-focused events from that field, so accessibility services move to it.
 */
package unnamed;

import android.view.accessibility.AccessibilityEvent;

import com.qihoo.expressbrowser.browser.findinpage.FindToolbar;

public class FindToolbarAccessibilityRunnable implements Runnable {

    public FindToolbarAccessibilityRunnable(FindToolbar ft) {
        toolbar = ft;
    }

    @Override
    public void run() {
        FindToolbar.focusQuery(toolbar);
        toolbar.findQuery.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
        toolbar.findQuery.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    final FindToolbar toolbar;
}
