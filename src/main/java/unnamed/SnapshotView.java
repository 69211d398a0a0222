package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/** Shows a snapshot of the page over the browser for a moment, fading it out. */
public class SnapshotView extends ImageView {
    private static final long FADE_MS = 600;

    public SnapshotView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    /** Covers parent with bitmap, fades it out and then takes itself out of parent. */
    public void show(Bitmap bitmap, final ViewGroup parent) {
        setImageBitmap(bitmap);
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
        fade.setDuration(FADE_MS);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (getParent() == parent) {
                            parent.removeView(SnapshotView.this);
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(fade);
    }
}
