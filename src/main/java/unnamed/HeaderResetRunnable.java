/*
 * Animates the list header's top padding back to 0 over 300ms and sets mHeaderState to 0.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.qihoo360.newssdk.ui.common.RefreshListView;

public class HeaderResetRunnable
        implements Runnable {
	
	final RefreshListView listView;
	
    public HeaderResetRunnable(RefreshListView listview) {
        listView = listview;
    }

    @SuppressLint("NewApi")
	public void run() {
        // Runs only when mRefreshFinishReturn is set or the header margin equals
        // mRefreshFinishHeight; otherwise the header is left untouched.
        if(listView.mRefreshFinishReturn || listView.getMarginTop() == listView.mRefreshFinishHeight){
            listView.animHeaderPadding(listView.mHeader.getPaddingTop(), 0, 300);
            listView.mHeaderState = 0;
        }
    }
}
