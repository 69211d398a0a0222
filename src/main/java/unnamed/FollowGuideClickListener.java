/*
 * Any tap on the guide's root layout stops every guide animation that has started, then closes the
 * popup.
 */
package unnamed;

import android.view.View;

class FollowGuideClickListener implements View.OnClickListener {
    final FollowGuidePopup owner;

    FollowGuideClickListener(FollowGuidePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.cancelAnimations();
        owner.dismiss();
    }
}
