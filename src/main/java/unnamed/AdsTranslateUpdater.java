/*
 * Applies the same per-frame translation as AdsSlideUpdateListener. The difference is that the
 * upper layout moves only while the layout's web view animator is enabled. The ads layout keeps
 * its own -offset check.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.qihoo.expressbrowser.browser.tab.WebPageBottomAdsLayout;

public class AdsTranslateUpdater
        implements ValueAnimator.AnimatorUpdateListener {
    final WebPageBottomAdsLayout layout;
    final float offset;

    public AdsTranslateUpdater(WebPageBottomAdsLayout layout, float offset) {
        this.layout = layout;
        this.offset = offset;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        // The upper layout is skipped when it is missing, already at -offset, or when
        // isWebViewAnimatorEnabled returns false.
        if (!(WebPageBottomAdsLayout.peekUpperLayout(this.layout) == null ||
                WebPageBottomAdsLayout.peekUpperLayout(this.layout).getTranslationY() == (-this.offset) ||
                !WebPageBottomAdsLayout.isWebViewAnimatorEnabled(this.layout))) {
            WebPageBottomAdsLayout.peekUpperLayout(this.layout).setTranslationY(value);
        }
        if (this.layout.getTranslationY() != (-this.offset)) {
            this.layout.setTranslationY(value);
        }
    }
}
