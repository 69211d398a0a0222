/*
 * Deferred part of feed init, run on a daemon thread: it loads the cached ad config with the
 * stored context, then calls the image cache's finishInit.
 */
package unnamed;

import android.content.Context;

final class InitCallbackRunnable implements Runnable {

    InitCallbackRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        //初始化广告配置
        AdConfigLoader.loadCachedConfig(this.context);

        ImageCacheManager.finishInit();
    }

    final Context context;

}
