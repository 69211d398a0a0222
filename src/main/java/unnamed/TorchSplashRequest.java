/*
 * Task queued until the torch downloader is initialized, which then requests a torch splash ad. It
 * keeps the context, the round's bid and the start time for TorchRequestCallback. The callback
 * uses them for the model's bid and for the elapsed time in its timeout report.
 */
package unnamed;

import android.content.Context;

final class TorchSplashRequest extends TorchCallbackTask {
    final Context context;
    final String bid;
    final long requestStartTime;

    TorchSplashRequest(boolean flag, Context context, String bid, long startTime) {
        super(flag);
        this.context = context;
        this.bid = bid;
        this.requestStartTime = startTime;
    }

    @Override
    protected void execute() {
        TorchAdRequester.requestTorchAd(this.context, this.bid, new TorchRequestCallback(this));
    }
}
