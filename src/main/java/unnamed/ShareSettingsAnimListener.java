/*
 * Runs when the settings-panel show animation starts and decides which panels become visible,
 * using the SdkParams support flags.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShareSettingsAnimListener extends AnimatorListenerAdapter {
    final SharePopup2 popup;

    ShareSettingsAnimListener(SharePopup2 popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // INVISIBLE rather than GONE hides an unsupported panel while keeping its layout space
        // during the scale-in. Both panels start GONE in initView.
        if (SdkParams.isSupportShareDialogFontSize()) {
            popup.fontSettings.setVisibility(View.VISIBLE);
        } else {
            popup.fontSettings.setVisibility(View.INVISIBLE);
        }
        if (SdkParams.isSupportShareDialogLightChange()) {
            popup.lightContainer.setVisibility(View.VISIBLE);
        } else {
            popup.lightContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Nothing extra happens at the end; the shown state is carried by the cancel button's back
        // label.
        super.onAnimationEnd(animation);
    }
}
