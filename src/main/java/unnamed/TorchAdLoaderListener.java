/*
 * Receives the Torch loader's asynchronous result for one TorchAdapter.doRequest call. It holds
 * that call's configs, callback, channel, resolved space id and refresh action so the result can
 * be routed back. On success it forwards the ad list to TorchAdapter.handleLoadedAds. On failure
 * it logs the error, answers the callback with null and reports a pull with no ads.
 */
package unnamed;

import com.qihoo360.torch.INativeAd;
import com.qihoo360.torch.INativeAdLoaderListener;

import java.util.List;

class TorchAdLoaderListener implements INativeAdLoaderListener {
    final TorchAdapter adapter;
    final List adSpaceConfigs;
    final AdSourceCallback callback;
    final String channel;
    final String spaceId;
    final int refreshAct;

    TorchAdLoaderListener(TorchAdapter adapter, List adSpaceConfigs, AdSourceCallback callback, String channel, String spaceId, int refreshAct) {
        this.adapter = adapter;
        this.adSpaceConfigs = adSpaceConfigs;
        this.callback = callback;
        this.channel = channel;
        this.spaceId = spaceId;
        this.refreshAct = refreshAct;
    }

    @Override
    public void onAdLoadSuccess(Object object) {
        // The raw list is cast without checks, and its elements are read as INativeAd later on.
        this.onAdsLoaded((List)object);
    }

    public void onAdsLoaded(List<INativeAd>  list) {
        this.adapter.handleLoadedAds(this.adSpaceConfigs, this.callback, this.channel, this.spaceId, this.refreshAct, list);
    }

    @Override
    public void onAdLoadFailed(int errorCode, String errorMsg) {
        AdLog.printError("TorchAdapter", "onAdLoadFailed " + errorCode + "  " + errorMsg);
        // The callback is answered before the pull report, matching the order used in
        // handleLoadedAds.
        this.callback.onResult(this.spaceId, null);
        AdReporter.reportPull(AdSource.getSourceName(this.adapter.sourceCount), this.callback.getSessionId(), this.callback.getSpaceId(), this.spaceId, this.adSpaceConfigs, null);
    }
}
