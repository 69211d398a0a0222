/*
 * Reacts to a keyword-match answer for a tab layout by showing its bottom ad. A hit goes through
 * start, which shows the ad at most once per 10 seconds across all layouts, because the last show
 * time is read and written through static calls. Inside that window it only logs, once until the
 * requested flag is cleared, that a keyword matched but nothing was shown. A failure answer goes
 * through handleFailure to onKeywordMissed, which just asks the layout to show an ad if one is
 * ready.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.tab.NestedLinearLayout;
import com.qihoo.expressbrowser.browser.tab.WebPageBottomAdsLayout;

public class TabAdsCallback extends CallbackBase {

    final NestedLinearLayout layout;

    public TabAdsCallback(NestedLinearLayout layout) {
        this.layout = layout;
    }

    /**
     * An error answer means no keyword was hit.
     */
    @Override
    protected void handleFailure(Object result, String message) {
        onKeywordMissed((String) result, message);
    }

    @Override
    protected void start(String keyword, String message) {
        try {
            long now = System.currentTimeMillis();
            // The ads layout may still be null after this call, and the branches below check for
            // that.
            WebPageBottomAdsLayout adsLayout = NestedLinearLayout.ensureAdsLayout(this.layout);
            // at most one shown ad every 10 seconds
            if (now - NestedLinearLayout.getLastShowTime() >= 10000L) {
                if (adsLayout != null) {
                    adsLayout.setShowType(2);
                    adsLayout.setNewsShowEnable(true);
                    adsLayout.setShowWebViewAnimatorEnable(false);
                    // Visibility is applied and the show time recorded only when showAdIfReady
                    // returns true, so a failed show does not start a new 10 second window.
                    if (NestedLinearLayout.showAdIfReady(this.layout, true)) {
                        NestedLinearLayout.applyAdVisibility(this.layout, NestedLinearLayout.isAdVisible(this.layout));
                        NestedLinearLayout.setLastShowTime(System.currentTimeMillis());
                    }
                }
            } else if ((adsLayout == null) || (!adsLayout.expanded)) {
                if (!NestedLinearLayout.isAdRequested(this.layout)) {
                    // The event is tracked once until setAdRequested(false) runs again;
                    // TabPageFinishedClient does this just before it refreshes the ads.
                    StatisticsUtil.trackEvent("match_kw_but_unshown");
                    NestedLinearLayout.setAdRequested(this.layout, true);
                }
                NestedLinearLayout.showAdIfReady(this.layout, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onKeywordMissed(String keyword, String message) {
        NestedLinearLayout.showAdIfReady(this.layout, true);
    }
}
