/*
 * Animation listener that applies a fixed final transparency to an image view once an animation
 * ends; the start and repeat callbacks do nothing.
 */
package unnamed;

import android.os.Build;
import android.view.animation.Animation;
import android.widget.ImageView;

class AlphaFadeListener implements Animation.AnimationListener {
    final ImageAlphaHost owner;
    final ImageView view;
    final int imageAlpha;
    final float viewAlpha;

    AlphaFadeListener(ImageAlphaHost owner, ImageView view, int imageAlpha, float viewAlpha) {
        this.owner = owner;
        this.view = view;
        this.imageAlpha = imageAlpha;
        this.viewAlpha = viewAlpha;
    }

    @Override public void onAnimationStart(Animation animation) {
    }

    @Override public void onAnimationEnd(Animation animation) {
        int sdkInt = Build.VERSION.SDK_INT;

        // On API 16 and up the 0 to 255 image alpha is set, which fades only the drawable; older
        // devices get the float alpha of the whole view instead.
        if (sdkInt >= 16) {
            view.setImageAlpha(imageAlpha);
        } else {
            view.setAlpha(viewAlpha);
        }

        view.invalidate();
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
}
