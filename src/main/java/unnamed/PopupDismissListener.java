package unnamed;

import android.widget.PopupWindow;

import com.qihoo.expressbrowser.BrowserActivity;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

    private final BrowserActivity activity;

    public PopupDismissListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The cast selects the FavouriteLoginPopup overload. Dismissing the popup clears the
        // stored popup reference.
        BrowserActivity.setPopupDialog(activity, (FavouriteLoginPopup) null);
    }
}
