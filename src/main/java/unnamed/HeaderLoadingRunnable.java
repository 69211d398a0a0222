/*
 * Runnable that updates the list header's loading display, skipped entirely while
 * forceForbidCustomRefreshIcon is set.
 */
package unnamed;

import com.qihoo360.newssdk.ui.common.RefreshListView;

public class HeaderLoadingRunnable
        implements Runnable {
	
	final RefreshListView listView;
    public HeaderLoadingRunnable(RefreshListView listview) {
        listView = listview;
    }
    
    public void run() {
        if (!listView.forceForbidCustomRefreshIcon) {
            listView.updateHeaderLoading();
        }
    }
}
