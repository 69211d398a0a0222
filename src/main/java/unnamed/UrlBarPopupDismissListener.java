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
        // Removes itself from the search bar manager on every dismissal. NewUrlBar adds it only
        // after leaving fullscreen for the engine picker, so the fullscreen setting is applied again.
        SearchBarManager.getInstance().removeDismissListener(this);
        if (AppContext.activity != null) {
            AppContext.activity.changeFullScreen(AppSettings.getInstance().getFullscreenState());
        }
    }
}
