package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qihoo.expressbrowser.R;
import com.qihoo.weibo.ViewerImageActivity;

/** Ends the image viewer's bar hiding: once slid out, the bar is gone. */
public class BarAnimationListener implements Animation.AnimationListener {
    final ViewerImageActivity activity;

    public BarAnimationListener(ViewerImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View bar = activity.findViewById(R.id.rd_image_gallary_bottom_bar);
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
