package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the settings containers once the panel has slid back from settings mode.
 */
class ShareSettingsRestoreListener extends AnimatorListenerAdapter {
    final SharePopup2 popup;

    ShareSettingsRestoreListener(SharePopup2 popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        popup.fontSettings.setVisibility(View.GONE);
        popup.lightContainer.setVisibility(View.GONE);
    }
}
