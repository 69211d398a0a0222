/*
 * Ends AddAccountActivity once its exit animation finishes: the stored result code and Intent are
 * set, the activity finishes, and overridePendingTransition(0, 0) drops the window transition,
 * since the view animation has already played the exit.
 */
package unnamed;

import android.content.Intent;
import android.view.animation.Animation;

class CloseAnimationListener implements Animation.AnimationListener {
    final AddAccountActivity activity;
    final int resultCode;
    final Intent result;

    CloseAnimationListener(AddAccountActivity addAccountActivity, int resultCode, Intent result) {
        this.activity = addAccountActivity;
        this.resultCode = resultCode;
        this.result = result;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.setResult(resultCode, result);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
