/*
 * Drives the flight's visibility and the next stage. The flying copy appears when its animation
 * starts and is hidden when it ends. likeOutView then plays the like-out animation, and
 * TipsShowTask is posted one second later.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class LikeAnimationListener implements Animation.AnimationListener {
    final View anchor;
    final FollowGuidePopup popup;

    LikeAnimationListener(FollowGuidePopup popup, View anchor) {
        this.popup = popup;
        this.anchor = anchor;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        anchor.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        anchor.setVisibility(View.GONE);
        // 显示likeView点击后的效果
        popup.likeOutView.setVisibility(View.VISIBLE);
        popup.likeOutAnimation = AnimationUtils.loadAnimation(popup.rootLayout.getContext(), AnimResIds.newssdk_followguide_like_out);
        // fillAfter keeps likeOutView in its final animated state instead of snapping back.
        popup.likeOutAnimation.setFillAfter(true);
        popup.likeOutView.startAnimation(popup.likeOutAnimation);

        new Handler().postDelayed(new TipsShowTask(this), 1000);
    }
}
