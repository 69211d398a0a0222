package unnamed;

import android.content.Context;

/** Requests a torch splash ad through SplashAdLoader and hands the result to the callback. */
public class TorchAdRequester {
    /** The space type of the splash in the ad space config. */
    private static final int SPACE_TYPE_SPLASH = 1;

    public static void requestTorchAd(Context context, String bid, final TorchAdRequestCallback callback) {
        SplashAdLoader.requestSplashAd(context, bid, new SplashRequest() {
            @Override
            public int getSpaceType() {
                return SPACE_TYPE_SPLASH;
            }

            @Override
            public void onAdLoaded(TorchData torchData) {
                callback.onAdData(torchData == null ? null : new TorchAdData2(torchData));
            }

            @Override
            public String getPosId() {
                return callback.getSlotId();
            }
        });
    }
}
