/*
 * Daemon task for splash action 1 that requests the cloud config with the boolean flag set to
 * true.
 */
package unnamed;

import android.content.Context;

final class SplashActionRunnable implements Runnable {

    SplashActionRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        CloudConfigManager.requestCloudConfig(this.context, true);
    }
    final Context context;

}
