/*
 * Task queued on the torch downloader. When it runs, it creates an ad space from the configured
 * splash space id and starts an offline splash ad task for that space. The flag is passed
 * unchanged to the TorchCallbackTask base.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.torch.IAdSpace;

final class OfflineSplashTask extends TorchCallbackTask {
    final Context context;

    OfflineSplashTask(boolean flag, Context context) {
        super(flag);
        this.context = context;
    }

    @Override
    protected void execute() {
        IAdSpace createAdSpace = TorchDownloader.createAdSpace(CloudConfigLoader.getSplashSpaceIdDef(this.context));
        TorchDownloader.getTorchAd().createOfflineSplashAdTask(this.context, createAdSpace).startTask();
    }
}
