/*
 * Transition callback for closing the switcher. onProgress sets the toolbar and close-all button
 * alpha to the progress, and also the status bar's second layer when it applies. onShow applies
 * the status bar background at 255. onHide unregisters the callback, clears the tabs and removes
 * the status bar background.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherRoot;

public class TabSwitcherRootCloseCallback extends TransitionCallback {

    final TabSwitcherRoot root;

    public TabSwitcherRootCloseCallback(TabSwitcherRoot root) {
        this.root = root;
    }

    @Override
    public void onProgress(float progress) {
        TabSwitcherRoot.getToolbar(this.root).setAlpha(progress);
        TabSwitcherRoot.getCloseAllButton(this.root).setAlpha(progress);
        // Only a visible status bar with a TwoLayerStateDrawable background is changed; progress
        // 0.5 gives alpha Math.round(127.5) = 128.
        if (TabSwitcherRoot.getStatusBarView(this.root).getVisibility() != View.VISIBLE || !(TabSwitcherRoot.getStatusBarView(this.root).getBackground() instanceof TwoLayerStateDrawable)) {
            return;
        }
        ((TwoLayerStateDrawable) TabSwitcherRoot.getStatusBarView(this.root).getBackground()).setSecondAlpha(Math.round(255.0f * progress));
    }

    @Override
    public void onHide() {
        // Removing itself makes this callback fire onHide once.
        this.root.removeListener(this);
        TabSwitcherRoot.getTabSwitcherView(this.root).clearTabs();
        TabSwitcherRoot.getStatusBarView(this.root).setBackground(null);
    }

    @Override
    public void onShow() {
        TabSwitcherRoot.applyStatusBarBackground(this.root, 255);
    }
}
