// Stand-in for com.qihoo360.torch.ITorchAd: the Torch ad SDK's entry point, made by the SDK's own dex.
package com.qihoo360.torch;

import android.app.Activity;
import android.content.Context;

import com.qihoo360.torch.player.ITorchPlayer;
import com.qihoo360.torch.splash.INativeSplashAdLoader;

public interface ITorchAd {

    /** A job that fetches splash ads for later. */
    interface OfflineTask {
        void startTask();
    }

    IAdSpace createIAdSpace(String id);

    INativeAdLoader getINativeLoader(Context context, INativeAdLoaderListener listener, IAdSpace space);

    INativeSplashAdLoader getINativeSplashLoader(Context context, IAdSpace space, INativeAdLoaderListener listener);

    OfflineTask createOfflineSplashAdTask(Context context, IAdSpace space);

    IDownloadController getIDownloadController();

    ITorchPlayer getVideoAdPlayer(Activity activity, String key);

    void setCustomDialog(ICustomDialog dialog);

    void setFileProviderAdapter(IFileProviderAdapter adapter);

    /** Starts the SDK for the given ad space; the stand-in serves no ads. */
    void initSdk(Context context, String spaceId, boolean debug, boolean testMode, String deviceId);
}
