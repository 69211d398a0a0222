/*
 * Coordinates one splash ad request round. requestSplash stores the caller's callback, resets the
 * counters, starts a countdown and returns a SplashRequestCallback2 for the sources to report to.
 * requestAdsSplash then asks each enabled source that is under its daily show limit to load. The
 * round ends when SplashRequestCallback2 sees enough results, or the top-priority source, or when
 * SplashCountDownTimer fires. Both endings clear the static fields below.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.newssdkad.model.cloud.CloudSplashModel;

import java.util.concurrent.CopyOnWriteArrayList;

public class SplashLoader {
    /**
     * Caller waiting for the round's result; it is null when no round is open.
     */
    static StringCallback2 pendingCallback;
    /**
     * Last source name reported, delivered if the round ends on timeout.
     */
    static String splashSource;
    static SplashCountDownTimer timer = null;
    /**
     * Number of source results received in the current round.
     */
    static int callbackCount = 0;
    static boolean requesting = false;

    public static StringCallback2 requestSplash(StringCallback2 callback) {
        if (callback == null) {
            return null;
        }
        // An existing timer is cancelled and started again, so a new request replaces the old
        // deadline. The interval is read only when the timer is first created.
        if (timer != null) {
            timer.cancel();
        } else {
            timer = new SplashCountDownTimer(SplashAdManager.getInstance().getSplashInterval(), 1000);
        }
        pendingCallback = callback;
        requesting = true;
        callbackCount = 0;
        timer.start();
        return new SplashRequestCallback2();
    }

    public static boolean isRequesting() {
        return requesting;
    }

    public static void requestAdsSplash(Context context) {
        if (context != null && BrowserConstants.isSplashEnabled()) {
            AdLog.printError("adsdk-splash", "requestAdsSplash");
            CopyOnWriteArrayList<CloudSplashModel> models = SplashModelRegistry.getModels();
            // Per-source show counts are looked up under today's date.
            String formatCurrentTime = FormatUtils2.formatCurrentTime("yyyy-MM-dd");
            String bid = "";
            boolean requested = false;
            for (CloudSplashModel cloudSplashModel : models) {
                if (cloudSplashModel == null) {
                    SplashAdManager.getInstance().notifyListener("unkown");
                    continue;
                }
                AdLog.printError("adsdk-splash", "requestAdsSplash name: " + cloudSplashModel.getSrc() + " ; enable: " + cloudSplashModel.getEnable());
                if (cloudSplashModel.getEnable() != 1) {
                    SplashAdManager.getInstance().notifyListener("unkown");
                    continue;
                }
                String src = cloudSplashModel.getSrc();
                int splashShowTimes = CloudConfigLoader.getSplashShowTimes(context, src, formatCurrentTime);
                AdLog.printError("adsdk-splash", "requestAdsSplash name: " + src + " times: " + cloudSplashModel.getTimes() + " showTimes: " + splashShowTimes);
                // A source that has reached its allowed count today is skipped; with times 3 and 3
                // shows, for example, it does not load.
                if (splashShowTimes >= cloudSplashModel.getTimes()) {
                    SplashAdManager.getInstance().notifyListener("unkown");
                    continue;
                }
                // One bid is generated lazily and shared by every source requested in this round.
                if (TextUtils.isEmpty(bid)) {
                    bid = FormatUtils2.generateUniqueId();
                }
                if ("torch".equalsIgnoreCase(src)) {
                    TorchDownloader.runWhenInitialized(new TorchSplashRequest(false, context, bid, System.currentTimeMillis()));
                } else if ("self".equalsIgnoreCase(src)) {
                    System.currentTimeMillis();
                    SelfSplashLoader.requestSelfSplash(context, bid, new SelfSplashCallback());
                }
                // Set for any source that passed the checks, including names other than torch and
                // self.
                requested = true;
            }
            // nothing was requested: finish the countdown right away
            if (!requested && timer != null) {
                timer.cancel();
                timer.onFinish();
            }
        }
    }
}
