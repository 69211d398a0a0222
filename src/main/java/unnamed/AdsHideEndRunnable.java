/*
 * Runs after an ads layout animation ends and chooses one of three outcomes. A cancelled run snaps
 * both layouts back to zero translation. If the upper layout is missing or is not the listener's
 * view, the layout collapses. Otherwise the show is recorded and the toggle icon and scroll
 * polling are refreshed. Every branch except collapse clears the slide animator.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.tab.WebPageBottomAdsLayout;

class AdsHideEndRunnable
        implements Runnable {
    final AdsHideAnimListener owner;

    AdsHideEndRunnable(AdsHideAnimListener listener) {
        this.owner = listener;
    }

    public void run() {
        if (this.owner.cancelled) {
            if (WebPageBottomAdsLayout.peekUpperLayout(this.owner.layout) != null) {
                WebPageBottomAdsLayout.peekUpperLayout(this.owner.layout).setTranslationY(0.0f);
            }
            this.owner.layout.setTranslationY(0.0f);
            WebPageBottomAdsLayout.setSlideAnimator(this.owner.layout, null);
        } else if (WebPageBottomAdsLayout.peekUpperLayout(this.owner.layout) == null || !WebPageBottomAdsLayout.peekUpperLayout(this.owner.layout).equals(this.owner.view)) {
            this.owner.layout.collapse(false);
        } else {
            // A startTime of 0 means no show time is recorded yet; setting it here stops
            // reportAdShows from firing again here while it stays non-zero.
            if (this.owner.layout.startTime == 0) {
                this.owner.layout.startTime = System.currentTimeMillis();
                this.owner.layout.reportAdShows();
            }
            if (WebPageBottomAdsLayout.isBottomAdsEnabled(this.owner.layout)) {
                // The icon gets true when the layout is ready to load or auto-expand is set, and
                // false only when neither holds.
                if (WebPageBottomAdsLayout.isReadyToLoad(this.owner.layout)) {
                    WebPageBottomAdsLayout.applyToggleIcon(this.owner.layout, true);
                } else if (WebPageBottomAdsLayout.getAutoExpand(this.owner.layout)) {
                    WebPageBottomAdsLayout.applyToggleIcon(this.owner.layout, true);
                } else {
                    WebPageBottomAdsLayout.applyToggleIcon(this.owner.layout, false);
                }
                if (WebPageBottomAdsLayout.getHelper(this.owner.layout) != null) {
                    // Removing any pending check before sending a new one keeps a single polling
                    // chain in ScrollCheckHandler instead of stacking several.
                    WebPageBottomAdsLayout.getHelper(this.owner.layout).removeMessages(ScrollCheckHandler.MSG_CHECK_SCROLL);
                    WebPageBottomAdsLayout.getHelper(this.owner.layout).sendEmptyMessageDelayed(ScrollCheckHandler.MSG_CHECK_SCROLL, 0);
                }
            }
            WebPageBottomAdsLayout.setSlideAnimator(this.owner.layout, null);
        }
    }
}
