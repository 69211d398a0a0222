/*
 * Drives the start and end of the animation that opens a new tab from the switcher. On start it
 * appends a tab, cancels the animation if that fails, records the tab's target rectangle, takes a
 * home snapshot when needed and notifies listeners with onShow. Cancel notifies onCancel. End
 * posts a TabSwitcherRootCleanupTask, which releases the bitmaps and notifies onHide.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherRoot;

import java.util.ArrayList;
import java.util.List;

public class TabSwitcherRootAnimListener extends AnimatorListenerAdapter {

    final TabSwitcherRoot root;
    final ValueAnimator animator;
    final View view;

    public TabSwitcherRootAnimListener(TabSwitcherRoot root, ValueAnimator animator, View view) {
        this.root = root;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Index getTabCount places the new tab after all existing ones.
        BrowserTab tab = TabManager.getInstance().createTabAt(TabManager.getInstance().getTabCount(), true, true);
        if (tab == null) {
            // With no tab there is nothing to animate toward; the drawing flag is still unset on
            // this path, so the cleanup task's drawing check skips its work.
            animator.cancel();
            return;
        }
        TabSwitcherRoot.setDrawing(root, true);
        TabSwitcherRoot.getTargetRect(root).set(AppContext.layoutHelper.getTabRect(tab));
        // A home snapshot is made only for a new-tab URL and only when none is cached; an existing
        // one is reused.
        if (UrlHelper.isNewTabUrl(tab.getCurrentUrl()) && TabSwitcherRoot.getHomeSnapshot(root) == null) {
            TabSwitcherRoot.setHomeSnapshot(root,
                    TabSwitcherRoot.createTabSnapshot(root, tab, view.getWidth(), view.getHeight(),
                            TabSwitcherRoot.setHomeRect(root, new Rect())));

        }
        TabSwitcherRoot.applyStatusBarBackground(root, 0);
        // Listeners are copied first, since the open and close callbacks remove themselves from
        // this list in onHide.
        List<TransitionCallback> copy = new ArrayList<TransitionCallback>(TabSwitcherRoot.getListeners(root));
        for (int i = 0; i < copy.size(); i++) {
            copy.get(i).onShow();
        }

        root.setBackground(TabSwitcherRoot.getTabSwitcherView(root).getBackground());
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        List<TransitionCallback> copy = new ArrayList<TransitionCallback>(TabSwitcherRoot.getListeners(root));
        for (int i = 0; i < copy.size(); i++) {
            copy.get(i).onCancel();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Posting defers cleanup until after the current animator callback returns.
        root.post(new TabSwitcherRootCleanupTask(this));
    }
}
