/*
 * Clears the layout's slide animator one message-loop turn after the animation end callback posts
 * it.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.tab.WebPageBottomAdsLayout;

class AdsShowEndRunnable
        implements Runnable {
    final AdsShowAnimListener owner;

    AdsShowEndRunnable(AdsShowAnimListener listener) {
        this.owner = listener;
    }

    public void run() {
        WebPageBottomAdsLayout.setSlideAnimator(this.owner.layout, null);
    }
}
