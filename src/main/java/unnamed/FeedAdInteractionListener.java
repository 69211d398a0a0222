/*
 * SDK interaction listener registered in bindContainer. Both plain and creative clicks go to
 * onContainerClick, so they share the same reporting and download-flag handling. onAdShow hands
 * the container's current root view to CsjInitHelper.
 */
package unnamed;

import android.view.View;

import com.qihoo360.csj.TTNativeAdProxy;
import com.qihoo360.newssdkad.view.AdContainerBase;

class FeedAdInteractionListener implements TTNativeAdProxy.AdInteractionListener {
    final CsjFeedAdTemplate feedAd;

    final AdContainerBase container;

    FeedAdInteractionListener(CsjFeedAdTemplate feedAd, AdContainerBase container) {
        this.feedAd = feedAd;
        this.container = container;
    }

    @Override
    public void onAdClicked(View view, TTNativeAdProxy ad) {
        AdLog.printError("AdTemplateBaseTemplateCSJ", "registerViewForInteraction onAdClicked");
        this.feedAd.onContainerClick(this.container);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAdProxy ad) {
        AdLog.printError("AdTemplateBaseTemplateCSJ", "registerViewForInteraction onAdCreativeClick");
        this.feedAd.onContainerClick(this.container);
    }

    @Override
    public void onAdShow(TTNativeAdProxy ad) {
        // The root view is looked up each time the ad is shown, so it follows the container's
        // current view hierarchy.
        View view = this.container.getRootView();
        CsjInitHelper.setAdView(view);
        AdLog.printError("AdTemplateBaseTemplateCSJ", "registerViewForInteraction onAdShow rootView:" + view);
    }
}
