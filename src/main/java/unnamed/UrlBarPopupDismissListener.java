package unnamed;

import android.widget.PopupWindow;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;

public class UrlBarPopupDismissListener implements PopupWindow.OnDismissListener {
    final NewUrlBar urlBar;
    public UrlBarPopupDismissListener(NewUrlBar urlBar) {
        this.urlBar = urlBar;
    }
    @Override
    public void onDismiss() {
        // Removes itself from the search bar manager on every dismissal, then notifies the
        // controller only when both activity and controller exist.
        SearchBarManager.getInstance().removeDismissListener(this);
        if (AppContext.activity != null && AppContext.activity.getController() != null) {
            AppContext.activity.getController().onPopupDismissed();
        }
    }
}
