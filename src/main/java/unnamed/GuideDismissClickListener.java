/*
 * Wired to the guide's cancel icon; it stops every guide animation that has started, then
 * dismisses the popup.
 */
package unnamed;

import android.view.View;

final class GuideDismissClickListener implements View.OnClickListener {
    final FollowGuidePopup popup;

    GuideDismissClickListener(FollowGuidePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.cancelAnimations();
        popup.dismiss();
    }
}
