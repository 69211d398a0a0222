/*
 * Callback pair for receiving a bottom ads layout and for its dismissal.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.tab.WebPageBottomAdsLayout;

public interface AdsLayoutCallback {
    void onAdsLayout(WebPageBottomAdsLayout webPageBottomAdsLayout);

    void onDismiss();
}
