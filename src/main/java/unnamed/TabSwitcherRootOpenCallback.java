/*
 * Transition callback for opening the switcher, with the same progress handling as the close
 * callback. Its onShow applies the status bar background at 0, and its onHide only unregisters the
 * callback, leaving the tabs in place.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherRoot;

public class TabSwitcherRootOpenCallback extends TransitionCallback {

    final TabSwitcherRoot root;

    public TabSwitcherRootOpenCallback(TabSwitcherRoot root) {
        this.root = root;
    }

    @Override
    public void onProgress(float progress) {
        TabSwitcherRoot.getToolbar(this.root).setAlpha(progress);
        TabSwitcherRoot.getCloseAllButton(this.root).setAlpha(progress);
        // The second layer changes only when the status bar is visible with a
        // TwoLayerStateDrawable background; progress 1 gives alpha 255.
        if (TabSwitcherRoot.getStatusBarView(this.root).getVisibility() != View.VISIBLE || !(TabSwitcherRoot.getStatusBarView(this.root).getBackground() instanceof TwoLayerStateDrawable)) {
            return;
        }
        ((TwoLayerStateDrawable) TabSwitcherRoot.getStatusBarView(this.root).getBackground()).setSecondAlpha(Math.round(255.0f * progress));
    }

    @Override
    public void onHide() {
        // Removal on hide makes the callback one-shot.
        this.root.removeListener(this);
    }

    @Override
    public void onShow() {
        TabSwitcherRoot.applyStatusBarBackground(this.root, 0);
    }
}
