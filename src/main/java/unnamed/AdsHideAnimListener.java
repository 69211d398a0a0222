/*
 * Reacts to an animation on a bottom ads layout by recording whether it was cancelled and, when it
 * ends, posting an AdsHideEndRunnable so the follow-up work runs after this callback returns.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.qihoo.expressbrowser.browser.tab.WebPageBottomAdsLayout;

public class AdsHideAnimListener
        extends AnimatorListenerAdapter {
    /**
     * Android calls onAnimationEnd after onAnimationCancel, so the end runnable reads this flag to
     * tell the two cases apart.
     */
    boolean cancelled = false;
    final WebPageBottomAdsLayout layout;
    final View view;

    public AdsHideAnimListener(WebPageBottomAdsLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    public void onAnimationEnd(Animator animation) {
        this.layout.post(new AdsHideEndRunnable(this));
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        this.cancelled = true;
    }
}
