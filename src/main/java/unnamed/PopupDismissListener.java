package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.PopupWindow;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.activity.AddShortCutActivity;

// Drops a popup when it goes away: the browser's favourite-login popup on dismiss, or the
// add-shortcut popup at the end of its hide animation.
public class PopupDismissListener extends AnimatorListenerAdapter implements PopupWindow.OnDismissListener {

    private final BrowserActivity browserActivity;
    final AddShortCutActivity activity;

    public PopupDismissListener(BrowserActivity activity) {
        this.browserActivity = activity;
        this.activity = null;
    }

    public PopupDismissListener(AddShortCutActivity activity) {
        this.browserActivity = null;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The cast selects the FavouriteLoginPopup overload. Dismissing the popup clears the
        // stored popup reference.
        BrowserActivity.setPopupDialog(browserActivity, (FavouriteLoginPopup) null);
    }

    /**
     * After the hide animation, dismisses and drops the popup so the next success builds a new
     * one.
     */
    public void onAnimationEnd(Animator animation) {
        if (AddShortCutActivity.getPopupWindow(activity) != null && AddShortCutActivity.getPopupWindow(activity).isShowing()) {
            AddShortCutActivity.getPopupWindow(activity).dismiss();
            AddShortCutActivity.setPopupWindow(activity, null);
        }
    }
}
