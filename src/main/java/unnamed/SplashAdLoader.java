/*
 * Requests a splash ad and fetches its images. requestSplashAd finds the splash space for the
 * request's type and starts the native loader with a SplashLoadListener. loadSplashImage resolves
 * an image URL to a local file, either from the "torch" cache directory or by downloading into it,
 * and reports the result through an ImageUrlCallback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.qihoo360.newssdkad.model.cloud.SpaceCloudModel;
import com.qihoo360.torch.splash.INativeSplashAdLoader;

import java.io.File;

public class SplashAdLoader {

    final static String TAG = "adsdk-splash" + SplashAdLoader.class.getSimpleName();

    public static void requestSplashAd(Context context, String bid, SplashRequest splashRequest) {
        // A null request throws at once, because every outcome is reported through it.
        if (splashRequest == null)
            throw new NullPointerException("requestInfo is null!");
        String SPLASH_SPACE_ID = "";
        SpaceCloudModel.SceneSpaceId sceneSpaceId =
                TorchChannel.getInstance().getSpaceId("torch", splashRequest
                        .getSpaceType());
        if (sceneSpaceId != null) {
            SPLASH_SPACE_ID = sceneSpaceId.getDef();
        }
        AdLog.printError(TAG, "requestTorchAd, TORCH_SPACEID_SPLASH: " + SPLASH_SPACE_ID);
        // Without a space ID or an initialized downloader, no request is made: a pull with one
        // request and zero results is reported, and the request gets null synchronously.
        if (TextUtils.isEmpty(SPLASH_SPACE_ID)) {
            PullReport pullReport = new PullReport();
            pullReport.setProduct("torch")
                    .setBid(bid)
                    .setPosId(splashRequest.getPosId())
                    .setRequestCount(1)
                    .setResultCount(0);
            AdEventReporter.report(pullReport);

            splashRequest.onAdLoaded(null);
            AdLog.printDebug("torch", "splash 广告位id为空！！");
            return;
        }

        if (!TorchDownloader.isInitialized()) {
            PullReport pullReport = new PullReport();
            pullReport.setProduct("torch")
                    .setBid(bid)
                    .setPosId(splashRequest.getPosId())
                    .setRequestCount(1)
                    .setResultCount(0);
            AdEventReporter.report(pullReport);

            splashRequest.onAdLoaded(null);
            AdLog.printDebug("torch", "torch未初始化完成！！");
            return;
        }

        // The start time travels with the listener so that its reports can include the elapsed
        // milliseconds.
        long startTime = System.currentTimeMillis();
        INativeSplashAdLoader mLoader = TorchDownloader
                .getNativeSplashLoader(context, TorchDownloader.createAdSpace(SPLASH_SPACE_ID), new SplashLoadListener(bid, splashRequest, startTime,
                        context));
        mLoader.setLoadType(0);
        mLoader.loadAds();
    }

    /**
     * When a callback is given, each branch hands it a result: null for a missing context or an
     * empty or non-network URL, the URL itself when it starts with "file", a file URL for a cached
     * file, and otherwise the outcome of a download.
     */
    static void loadSplashImage(Context context, String url, final ImageUrlCallback callback) {
        if (context == null || TextUtils.isEmpty(url)) {
            if (callback != null) callback.onImageResolved(null);
            return;
        }

        if (url.startsWith("file")) {
            if (callback != null) callback.onImageResolved(url);
            return;
        }

        if (!URLUtil.isNetworkUrl(url)) {
            if (callback != null) callback.onImageResolved(null);
            return;
        }

        String name = FormatUtils2.buildHashedName("torch_", url, "");
        if (TextUtils.isEmpty(name)) {
            if (callback != null) callback.onImageResolved(null);
        } else {
            File path = new File(CacheDirs.getCacheDir(context), "torch");
            if (!path.exists()) {
                path.mkdirs();
            }
            File cache = new File(path, name);
            // A zero-length file counts as not cached. Before downloading, the directory goes
            // through trimFilesToCount(path, 10), and the download goes to a ".tem" file that
            // PicDownloadCallback renames to the cache name.
            if (!cache.exists() || cache.length() <= 0) {
                FileUtils3.trimFilesToCount(path, 10);
                File temp = new File(path, name + ".tem");
                HttpClient.getInstance().download(url, temp, true, new PicDownloadCallback(callback, cache), false);
            } else {
                if (callback != null)
                    callback.onImageResolved("file://" + cache.getAbsolutePath());
            }
        }
    }

}
