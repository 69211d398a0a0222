/*
 * Start hook for the settings-panel animation. Just as the containers begin to grow in, it makes
 * each one VISIBLE if its SdkParams check allows that setting, and INVISIBLE otherwise, which
 * keeps the container's layout space but draws nothing. The end callback adds nothing beyond the
 * base class.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SettingsAnimatorAdapter extends AnimatorListenerAdapter {
    final ShareDialog2 shareDialog;

    SettingsAnimatorAdapter(ShareDialog2 dialog) {
        this.shareDialog = dialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (SdkParams.isSupportShareDialogFontSize()) {
            this.shareDialog.fontSizeContainer.setVisibility(View.VISIBLE);
        } else {
            this.shareDialog.fontSizeContainer.setVisibility(View.INVISIBLE);
        }
        if (SdkParams.isSupportShareDialogLightChange()) {
            this.shareDialog.lightContainer.setVisibility(View.VISIBLE);
        } else {
            this.shareDialog.lightContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
