/*
 * Receives each splash source's result for the current round and decides whether the round can
 * finish before the timeout.
 */
package unnamed;

import com.qihoo360.newssdkad.model.cloud.CloudSplashModel;

import java.util.concurrent.CopyOnWriteArrayList;

final class SplashRequestCallback2 implements StringCallback2 {
    SplashRequestCallback2() {
    }

    @Override
    public void onResult(String source) {
        SplashLoader.callbackCount = SplashLoader.callbackCount + 1;
        SplashLoader.splashSource = source;
        AdLog.printError("adsdk-splash", "getSplashRequestCallback onFinished. type: " + source + ", sSplashRequestCallbackTimes: " + SplashLoader.callbackCount);
        if (SplashLoader.pendingCallback != null && SplashLoader.requesting) {
            CopyOnWriteArrayList<CloudSplashModel> models = SplashModelRegistry.getModels();
            // Finishes once every enabled model has reported or the head of the priority list
            // reports. With sources [torch, self], a torch result finishes at once, while a self
            // result first waits for a second result or the timeout.
            if (models != null && models.size() > 0 && (models.size() == SplashLoader.callbackCount || models.get(0).getSrc().equals(source))) {
                SplashLoader.requesting = false;
                SplashLoader.pendingCallback.onResult(source);
                SplashLoader.pendingCallback = null;
                SplashLoader.callbackCount = 0;
                // The timer is cancelled and dropped so that it cannot deliver a second time.
                if (SplashLoader.timer != null) {
                    SplashLoader.timer.cancel();
                    SplashLoader.timer = null;
                }
            }
        }
    }
}
