package unnamed;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.qihoo.expressbrowser.R;
import com.qihoo.weibo.ViewerImageActivity;

/**
 * Hides the image viewer's bottom bar a while after it was shown: it slides down and fades out
 * over 200 ms, then is gone.
 */
public class HideBarRunnable implements Runnable {
    final ViewerImageActivity activity;

    public HideBarRunnable(ViewerImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final View bar = activity.findViewById(R.id.rd_image_gallary_bottom_bar);
        if (bar == null || bar.getVisibility() != View.VISIBLE) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(200);
        set.setInterpolator(new AccelerateInterpolator());
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bar.startAnimation(set);
    }
}
