// Stand-in for com.qihoo360.torch.impl.DefaultDownloadController: the download controller used while the
// Torch ad SDK is not loaded. It serves no ad, so it has no download to run; listeners are kept by key.
package com.qihoo360.torch.impl;

import android.content.Context;

import com.qihoo360.torch.IDownloadController;
import com.qihoo360.torch.IDownloadListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultDownloadController implements IDownloadController {
    private final Map<String, IDownloadListener> listeners = new ConcurrentHashMap<>();

    @Override
    public void startDownload(Context context, String appId, String key) {
    }

    @Override
    public void pauseDownload(Context context, String appId, String key) {
    }

    @Override
    public void cancelDownload(Context context, String appId, String key) {
    }

    @Override
    public void onDownloadStarted(Context context, String appId, String key) {
    }

    @Override
    public void onDownloadProgress(Context context, String appId, String key, int progress) {
    }

    @Override
    public void onDownloadCompleted(Context context, String appId, String key) {
    }

    @Override
    public void onDownloadError(Context context, String appId, String key, int reason, String message) {
    }

    @Override
    public void onApkInstalled(Context context, String appId, String key) {
    }

    @Override
    public void registerDownloadListener(Context context, String appId, String key, IDownloadListener listener) {
        if (key != null && listener != null) {
            listeners.put(key, listener);
        }
    }

    @Override
    public void unRegisterDownloadListener(String key) {
        if (key != null) {
            listeners.remove(key);
        }
    }
}
