package unnamed;

import android.os.CountDownTimer;

import com.qihoo.expressbrowser.activity.AddShortCutActivity;

/**
 * A countdown that, when it finishes, resets the shortcut screen's views, but only if the popup
 * exists and is still showing. Ticks do nothing, and the duration and interval come from the
 * caller.
 */
public class PopupAutoDismissTimer extends CountDownTimer {
    final AddShortCutActivity activity;

    public PopupAutoDismissTimer(AddShortCutActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
        if (AddShortCutActivity.getPopupWindow(activity) != null && AddShortCutActivity.getPopupWindow(activity).isShowing()) {
            AddShortCutActivity.runInitViews(activity);
        }
    }
}
