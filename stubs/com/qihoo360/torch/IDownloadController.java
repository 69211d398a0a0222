// Stand-in for com.qihoo360.torch.IDownloadController: downloads the apps that Torch ads offer.
package com.qihoo360.torch;

import android.content.Context;

public interface IDownloadController {
    void startDownload(Context context, String appId, String key);

    void pauseDownload(Context context, String appId, String key);

    void cancelDownload(Context context, String appId, String key);

    void onDownloadStarted(Context context, String appId, String key);

    void onDownloadProgress(Context context, String appId, String key, int progress);

    void onDownloadCompleted(Context context, String appId, String key);

    void onDownloadError(Context context, String appId, String key, int reason, String message);

    void onApkInstalled(Context context, String appId, String key);

    void registerDownloadListener(Context context, String appId, String key, IDownloadListener listener);

    void unRegisterDownloadListener(String key);
}
