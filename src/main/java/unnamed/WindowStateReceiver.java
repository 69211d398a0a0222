package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.qihoo.expressbrowser.BrowserActivity;

public class WindowStateReceiver extends BroadcastReceiver {

    private final BrowserActivity activity;

    public WindowStateReceiver(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The sticky broadcast is removed before the dialog is shown. A BadTokenException from
        // showing it is printed and dropped.
        context.removeStickyBroadcast(intent);
        try {
            BrowserActivity.showPopupDialogFor(activity);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
