/*
 * Reacts to each global layout pass of the search bar's root by posting a LayoutChangeRunnable to
 * the host handler.
 */
package unnamed;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SearchBar host;

    KeyboardLayoutListener(SearchBar bar) {
        this.host = bar;
    }

    @Override
    public void onGlobalLayout() {
        // Work is posted so the keyboard check and measurements run after the current layout pass
        // has finished.
        this.host.handler.post(new LayoutChangeRunnable(this));
    }
}
