/*
 * Handles the end of an ads layout animation. It resets translations if the animation was
 * cancelled, optionally tells the ad request listener to dismiss, scrolls the scroll view to the
 * top, then posts AdsShowEndRunnable to clear the slide animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qihoo.expressbrowser.browser.tab.WebPageBottomAdsLayout;

public class AdsShowAnimListener
        extends AnimatorListenerAdapter {
    boolean cancelled = false;
    final WebPageBottomAdsLayout layout;
    /**
     * When true, onAnimationEnd calls onDismiss on the layout's ad request listener if one is set.
     */
    final boolean resetAfter;

    public AdsShowAnimListener(WebPageBottomAdsLayout layout, boolean resetAfter) {
        this.layout = layout;
        this.resetAfter = resetAfter;
    }

    public void onAnimationEnd(Animator animation) {
        if (this.cancelled) {
            if (WebPageBottomAdsLayout.peekUpperLayout(this.layout) != null) {
                WebPageBottomAdsLayout.peekUpperLayout(this.layout).setTranslationY(0.0f);
            }
            this.layout.setTranslationY(0.0f);
        }
        if (this.resetAfter && WebPageBottomAdsLayout.getAdReqListener(this.layout) != null) {
            WebPageBottomAdsLayout.getAdReqListener(this.layout).onDismiss();
        }
        // Runs on every end, cancelled or not, so the scroll view always starts from the top.
        WebPageBottomAdsLayout.getScrollView(this.layout).scrollTo(0, 0);
        this.layout.post(new AdsShowEndRunnable(this));
    }

    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        this.cancelled = true;
    }
}
