/*
 * Handles the torch splash ad response for one TorchSplashRequest. On every call it sends a
 * timeout report with the time elapsed since the request started. A usable ad becomes a
 * TorchSplashModel, which is stored on SplashAdManager and included in the report's data.
 * Otherwise the listener is told "unkown".
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo360.newssdkad.splash.model.TorchSplashModel;

import org.json.JSONArray;

class TorchRequestCallback implements TorchAdRequestCallback {
    final TorchSplashRequest task;

    TorchRequestCallback(TorchSplashRequest task) {
        this.task = task;
    }

    @Override
    public String getSlotId() {
        return AdSlotRegistry.getSlotCode(1);
    }

    @Override
    public void onAdData(TorchAdData2 torchAdData) {
        AdLog.printError("adsdk-splash", "requestAdsSplash onRequestFinish torchData: " + torchAdData);
        TimeoutReport timeoutReport = new TimeoutReport();
        // Elapsed is the current time minus the request start, so a start 450 ms earlier gives
        // 450.
        timeoutReport.setChannel("torch").setBid(this.task.bid).setAdsId(AdSlotRegistry.getSlotCode(1)).setTimeoutType(0).setElapsed(System.currentTimeMillis() - this.task.requestStartTime);
        // The ad is rejected when it is missing, has no image URL, or is marked linked but lacks a
        // link URL. An ad that is not linked may have no link URL.
        if (torchAdData == null || TextUtils.isEmpty(torchAdData.imgUrl) || (torchAdData.linked && TextUtils.isEmpty(torchAdData.linkUrl))) {
            SplashAdManager.getInstance().notifyListener("unkown");
            AdEventReporter.reportSplash(timeoutReport);
            return;
        }
        TorchSplashModel torchSplashModel = new TorchSplashModel();
        torchSplashModel.setTorchNativeAd(torchAdData.nativeAd);
        torchSplashModel.setImgFile(torchAdData.imgUrl);
        torchSplashModel.setLinkImgFile(torchAdData.linkUrl);
        // Carries the round's shared bid, the same one used in this request's report.
        torchSplashModel.bid = this.task.bid;
        SplashAdManager.getInstance().setTorchModel(torchSplashModel);
        JSONArray array = new JSONArray();
        JsonUtils.addJsonObject(array, torchSplashModel.toJson());
        timeoutReport.setData(array);
        AdEventReporter.reportSplash(timeoutReport);
        AdLog.printError("adsdk-splash", "requestAdsSplash onRequestFinish set TorchSplashModel imgUrl: " + torchAdData.imgUrl + " ; linkUrl: " + torchAdData.linkUrl);
    }
}
