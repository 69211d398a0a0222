/*
 * Posted after a scroll animation ends; it calls onFinish on the view's tab action listener when
 * one is set, and does nothing otherwise.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

class TabSwitcherViewScrollEndTask implements Runnable{

    final  TabSwitcherViewScrollEndListener parent;
    TabSwitcherViewScrollEndTask(TabSwitcherViewScrollEndListener parent){
        this.parent=parent;
    }
    @Override
    public void run() {
        if (TabSwitcherView.getTabActionListener(parent.view) != null) {
            TabSwitcherView.getTabActionListener(parent.view).onFinish();
        }
    }
}
