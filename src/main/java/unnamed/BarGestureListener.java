package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.qihoo.expressbrowser.R;
import com.qihoo.weibo.ViewerImageActivity;

/**
 * A single tap on the image viewer toggles its bottom bar: a shown bar hides, a hidden one slides
 * up and hides itself again after 6 seconds.
 */
public class BarGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final long AUTO_HIDE_MS = 6 * 1000;

    final ViewerImageActivity activity;
    private final Runnable hideRunnable;

    public BarGestureListener(ViewerImageActivity activity) {
        this.activity = activity;
        this.hideRunnable = new HideBarRunnable(activity);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        View bar = activity.findViewById(R.id.rd_image_gallary_bottom_bar);
        if (bar == null) {
            return false;
        }
        bar.removeCallbacks(hideRunnable);
        if (bar.getVisibility() == View.VISIBLE) {
            hideRunnable.run();
        } else {
            bar.setVisibility(View.VISIBLE);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0));
            set.addAnimation(new AlphaAnimation(0f, 1f));
            set.setDuration(200);
            set.setInterpolator(new DecelerateInterpolator());
            bar.startAnimation(set);
            bar.postDelayed(hideRunnable, AUTO_HIDE_MS);
        }
        return true;
    }
}
