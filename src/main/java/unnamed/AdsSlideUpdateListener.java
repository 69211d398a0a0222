/*
 * Copies each animated float value into the translationY of the ads layout and of its upper
 * layout, if one exists.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.qihoo.expressbrowser.browser.tab.WebPageBottomAdsLayout;

public class AdsSlideUpdateListener
        implements ValueAnimator.AnimatorUpdateListener {
    final WebPageBottomAdsLayout layout;
    final float offset;

    public AdsSlideUpdateListener(WebPageBottomAdsLayout layout, float offset) {
        this.layout = layout;
        this.offset = offset;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        // A view already at exactly -offset is left alone. With offset 120, a view at -120 stays
        // put while the other keeps following the animated value.
        if (!(WebPageBottomAdsLayout.peekUpperLayout(this.layout) == null || WebPageBottomAdsLayout.peekUpperLayout(this.layout).getTranslationY() == (-this.offset))) {
            WebPageBottomAdsLayout.peekUpperLayout(this.layout).setTranslationY(value);
        }
        if (this.layout.getTranslationY() != (-this.offset)) {
            this.layout.setTranslationY(value);
        }
    }
}
