/*
 * Closes the share popup once the exit animation started by dismissAnimated finishes, so the
 * window stays up while the sheet slides away.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShareDismissAnimatorListener extends AnimatorListenerAdapter {
    final SharePopupWindow share;

    ShareDismissAnimatorListener(SharePopupWindow share) {
        this.share = share;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        share.dismiss();
    }
}
