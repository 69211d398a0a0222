/*
 * Handles a click on the web page bottom ads layout in three mutually exclusive cases, and does
 * nothing when bottom ads are disabled.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.browser.tab.WebPageBottomAdsLayout;

public class BottomAdsClickListener implements View.OnClickListener {
    final WebPageBottomAdsLayout layout;

    public BottomAdsClickListener(WebPageBottomAdsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (WebPageBottomAdsLayout.isBottomAdsEnabled(this.layout)) {
            if (WebPageBottomAdsLayout.isReadyToLoad(this.layout)) {
                WebPageBottomAdsLayout.runShowLoading(this.layout);
                StatisticsUtil.trackEvent("web_bottom_ad_slide");
                return;
            } else if (WebPageBottomAdsLayout.getAutoExpand(this.layout)) {
                WebPageBottomAdsLayout.setAutoExpand(this.layout, false);
                WebPageBottomAdsLayout.slideLayoutTo(this.layout, WebPageBottomAdsLayout.getMaxHeight(this.layout), WebPageBottomAdsLayout.peekUpperLayout(this.layout));
                return;
            } else {
                WebPageBottomAdsLayout.translateLayout(this.layout, false, 0.0f);
                return;
            }
        }
    }
}
