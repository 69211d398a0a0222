package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qihoo.expressbrowser.activity.AddShortCutActivity;

public class PopupDismissListener extends AnimatorListenerAdapter {
    final AddShortCutActivity activity;

    public PopupDismissListener(AddShortCutActivity activity) {
        this.activity = activity;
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
