package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the settings containers once their shrink animation ends.
 */
class SettingsHideListener extends AnimatorListenerAdapter {
    final ShareDialog2 shareDialog;

    SettingsHideListener(ShareDialog2 dialog) {
        this.shareDialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.shareDialog.fontSizeContainer.setVisibility(View.GONE);
        this.shareDialog.lightContainer.setVisibility(View.GONE);
    }
}
