/*
 * Posted after a card removal to report it to the view's tab action listener. It calls onFinish
 * when no cards remain and otherwise onItemRemoved with the index the card held before removal;
 * without a listener it does nothing.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

class TabSwitcherViewItemRemoveTask implements Runnable {

    final TabSwitcherViewItemRemoveListener parent;
    final int  index;

    TabSwitcherViewItemRemoveTask(TabSwitcherViewItemRemoveListener parent, int index){
        this.parent =parent;
        this.index =index;
    }

    @Override
    public void run() {

        if (TabSwitcherView.getTabActionListener(parent.view) != null) {
            if (TabSwitcherView.getTabs(parent.view).size() == 0) {
                TabSwitcherView.getTabActionListener(parent.view).onFinish();
            } else {
                TabSwitcherView.getTabActionListener(parent.view).onItemRemoved(index);
            }
        }
    }
}
