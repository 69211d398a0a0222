package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qihoo360.newssdk.ui.common.AverageDivideViewGroup;

/**
 * After the cells made room for an inserted cell, shows it.
 */
public class ItemAddAnimationListener implements Animation.AnimationListener {
    final AverageDivideViewGroup group;
    final View addedView;

    public ItemAddAnimationListener(AverageDivideViewGroup group, View addedView) {
        this.group = group;
        this.addedView = addedView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        addedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
