package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qihoo360.newssdk.ui.common.AverageDivideViewGroup;

/**
 * After the cells moved up into a removed cell's place, drops the placeholder cell that kept the
 * last row while they moved.
 */
public class ItemRemoveAnimationListener implements Animation.AnimationListener {
    final AverageDivideViewGroup group;
    final View placeholder;

    public ItemRemoveAnimationListener(AverageDivideViewGroup group, View placeholder) {
        this.group = group;
        this.placeholder = placeholder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (placeholder != null && placeholder.getParent() == group) {
            group.removeView(placeholder);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
