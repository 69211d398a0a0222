/*
 * Reacts to the popup window closing by passing null to SearchScrollView.setPopupDialog for the
 * same scroll view, once per dismissal.
 */
package unnamed;

import android.widget.PopupWindow;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

public class SearchPopupDismissListener implements PopupWindow.OnDismissListener {
    final SearchScrollView scrollView;

    public SearchPopupDismissListener(SearchScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onDismiss() {
        SearchScrollView.setPopupDialog(scrollView, (NewsGuidePopup) null);
    }
}
