package unnamed;

import android.content.Context;

import com.qihoo360.newssdkad.splash.model.SelfModel;

import java.util.List;

/**
 * After the splash picked its picture: when the list came from a fresh request, the pictures of
 * the self-run splash ads are fetched into the cache for the next start.
 */
class DeferredCacheTask implements Runnable {
    final boolean fromRequest;
    final Context context;
    final List<SelfModel> models;

    DeferredCacheTask(boolean fromRequest, Context context, List<SelfModel> models) {
        this.fromRequest = fromRequest;
        this.context = context;
        this.models = models;
    }

    @Override
    public void run() {
        if (fromRequest) {
            SelfSplashLoader.downloadSelfImages(context, models);
        }
    }
}
