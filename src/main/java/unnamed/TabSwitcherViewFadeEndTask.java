/*
 * Posted when a fade ends. It tells the view's tab action listener that the animation finished,
 * passing whether it was a show fade, and does nothing when no listener is set.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

class TabSwitcherViewFadeEndTask implements Runnable{

    final TabSwitcherViewFadeListener parent;

    TabSwitcherViewFadeEndTask(TabSwitcherViewFadeListener parent) {
        this.parent = parent;
    }


    @Override
    public void run() {
        if (TabSwitcherView.getTabActionListener(this.parent.view) != null) {
            TabSwitcherView.getTabActionListener(this.parent.view).onAnimationFinished(this.parent.show);
        }
    }
}
