/*
 * When the list's footer is attached, hides the scrollbar and scrolls the list back by exactly the
 * footer's height over 200ms.
 */
package unnamed;

import com.qihoo360.newssdk.ui.common.RefreshListView;

public class FooterHideRunnable
        implements Runnable {
	
	final RefreshListView listView;

    public FooterHideRunnable(RefreshListView listview) {
        listView = listview;
    }

    public void run() {
        // Does nothing when the footer is null or has no parent.
        if (!(listView.mFooter == null || listView.mFooter.getParent() == null)) {
            listView.setVerticalScrollBarEnabled(false);
            listView.smoothScrollBy(-listView.getFooterViewHeight(), 200);
        }
    }
}
