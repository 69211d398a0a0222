/*
 * Reports the chosen card index to the view's tab action listener through onItemSelected, skipping
 * the call when no listener is set.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherView;

public class TabSwitcherViewSelectTask implements Runnable {

    final TabSwitcherView view;
    final int index;

    public TabSwitcherViewSelectTask(TabSwitcherView view,int index){
        this.view=view;
        this.index=index;
    }
    @Override
    public void run() {
        if (TabSwitcherView.getTabActionListener(view)  != null) {
            TabSwitcherView.getTabActionListener(view).onItemSelected(this.index);
        }
    }
}
