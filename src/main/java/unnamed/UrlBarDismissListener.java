/*
 * On dismissal of the url bar popup, pauses the current tab if there is one, then posts the
 * clearing of the popup reference.
 */
package unnamed;

import android.widget.PopupWindow;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;

public class UrlBarDismissListener implements PopupWindow.OnDismissListener {
    final NewUrlBar urlBar;

    public UrlBarDismissListener(NewUrlBar bar) {
        this.urlBar = bar;
    }

    @Override
    public void onDismiss() {
        // The activity and its current tab are both checked, since either may be missing at
        // dismissal time.
        if (AppContext.activity != null && AppContext.activity.getCurrentTab() != null)
            AppContext.activity.getCurrentTab().onPause();
        this.urlBar.post(new ClearPopupRunnable(this));
    }
}
