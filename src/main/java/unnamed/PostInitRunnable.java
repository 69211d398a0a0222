/*
 * Background work queued by the base init. On the daemon thread that runs it, it loads policies,
 * sets up the torch component and then requests the cloud config, in that order.
 */
package unnamed;

import android.content.Context;

final class PostInitRunnable implements Runnable {

    PostInitRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        PolicyManager.getInstance().loadPolicies();

        TorchDownloader.initTorch(context);

        // 初始化云控信息
        CloudConfigManager.requestCloudConfig(context);

    }
    final Context context;

}
