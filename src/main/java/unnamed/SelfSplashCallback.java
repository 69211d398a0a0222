/*
 * Runs when the self splash request finishes. If no self model has been set, it notifies the
 * splash listener with "unkown".
 */
package unnamed;

final class SelfSplashCallback implements SplashFinishListener {
    SelfSplashCallback() {
    }

    @Override
    public void onFinish() {
        if (SplashAdManager.getInstance().getSelfModel() == null) {
            SplashAdManager.getInstance().notifyListener("unkown");
        }
    }
}
