/*
 * Receives the native loader's result for one splash request, reports it as a pull event, and
 * turns a usable ad into a TorchData for the request. Video ads are delivered at once. Image ads
 * go to SplashAdLoader.loadSplashImage, whose SplashImageCallback and LinkUrlCallback finish the
 * data and call onAdLoaded. Each rejection or failure shown here ends in onAdLoaded(null).
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.torch.INativeAdLoaderListener;
import com.qihoo360.torch.splash.INativeSplashAd;

import org.json.JSONArray;
import org.json.JSONObject;

final class SplashLoadListener implements INativeAdLoaderListener {
    /**
     * Request data kept for reports and image loading; startTime is when requestSplashAd began and
     * is used for the elapsed time.
     */
    final String bid;
    final SplashRequest requestInfo;
    final long startTime;
    final Context context;

    SplashLoadListener(String bid, SplashRequest requestInfo, long startTime, Context context) {
        this.bid = bid;
        this.requestInfo = requestInfo;
        this.startTime = startTime;
        this.context = context;
    }

    @Override
    public void onAdLoadSuccess(Object ad) {
        INativeSplashAd splashAd = (INativeSplashAd) ad;
        handleSplashAd(splashAd);
    }

    public void handleSplashAd(INativeSplashAd torchAd) {
        try {
            PullReport pullReport = new PullReport();
            pullReport.setProduct("torch")
                    .setBid(bid)
                    .setPosId(requestInfo.getPosId())
                    .setElapsed(System.currentTimeMillis() - startTime);
            // The pull report counts one request and one result for a non-null ad, since the array
            // holds just its content, and zero results otherwise.
            if (torchAd == null) {
                pullReport.setRequestCount(1).setResultCount(0);
            } else {
                JSONArray array = new JSONArray();
                array.put(torchAd.getContent());
                pullReport.setRequestCount(1).setResultCount(array.length()).setAds(array);
            }
            AdEventReporter.report(pullReport);
            AdLog.printError(SplashAdLoader.TAG, "requestTorchAd onAdLoadSuccess " + requestInfo.getPosId() + " " + torchAd);
            if (torchAd != null) {
                if (torchAd.hasVideo()) { // 视频开屏特殊处理，回传本地文件TORCH_VIDEO
                    TorchData torchData = new TorchData();
                    torchData.imgUrl = "file://TORCH_VIDEO";
                    torchData.splashAd = torchAd;
                    torchData.bid = bid;
                    requestInfo.onAdLoaded(torchData);
                } else {
                    boolean isLinked = torchAd.isLinked();
                    JSONObject content = torchAd.getContent();
                    AdLog.printError(SplashAdLoader.TAG, "torch content: " + content);
                    String imgUrl = content != null ? content.optString("contentimg") : null;
                    // linkedimg is read only for linked ads; for other ads linkImgUrl stays null,
                    // and SplashImageCallback does not use it.
                    String linkImgUrl = (content != null && isLinked) ? content.optString("linkedimg") : null;
                    if (TextUtils.isEmpty(imgUrl)) {
                        AdLog.printDebug(SplashAdLoader.TAG, "imgUrl is empty!");
                        requestInfo.onAdLoaded(null);
                    } else if (isLinked && (TextUtils.isEmpty(linkImgUrl) || torchAd.getActionType() == 2)) {
                        AdLog.printDebug(SplashAdLoader.TAG, "linkage data is not valid: " + linkImgUrl + " ; " + torchAd
                                .getActionType());
                        requestInfo.onAdLoaded(null);
                    } else {
                        TorchData torchData = new TorchData();
                        torchData.splashAd = torchAd;
                        torchData.bid = bid;
                        torchData.linked = isLinked;
                        // linked is set before loading so that SplashImageCallback knows whether
                        // to fetch the linked image.
                        ImageUrlCallback callback = new SplashImageCallback(this, torchData, linkImgUrl);
                        SplashAdLoader.loadSplashImage(this.context, imgUrl, callback);
                    }
                }
            } else {
                requestInfo.onAdLoaded(null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            requestInfo.onAdLoaded(null);
        }
    }

    @Override
    public void onAdLoadFailed(int i, String s) {
        // A failure reports zero results with the elapsed time and delivers null.
        AdLog.printError(SplashAdLoader.TAG, "requestTorchAd onAdLoadFailed " + i + " " + s);
        PullReport pullReport = new PullReport();
        pullReport.setProduct("torch")
                .setBid(bid)
                .setPosId(requestInfo.getPosId())
                .setRequestCount(1)
                .setResultCount(0)
                .setElapsed(System.currentTimeMillis() - startTime);
        AdEventReporter.report(pullReport);
        requestInfo.onAdLoaded(null);
    }
}
