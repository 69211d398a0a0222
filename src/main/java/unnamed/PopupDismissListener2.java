/*
 * Reacts to the suggestion popup being dismissed by posting the clearing of the url bar's popup
 * reference.
 */
package unnamed;

import android.widget.PopupWindow;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;

public class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final NewUrlBar urlBar;

    public PopupDismissListener2(NewUrlBar bar) {
        this.urlBar = bar;
    }

    @Override
    public void onDismiss() {
        // The clearing is posted to the view's queue, so it runs after the dismiss callback has
        // returned.
        this.urlBar.post(new PopupClearRunnable(this));
    }
}
