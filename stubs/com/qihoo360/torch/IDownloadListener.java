// Stand-in for com.qihoo360.torch.IDownloadListener: hears the downloads of ad apps (by ad keys).
package com.qihoo360.torch;

import java.util.Set;

public interface IDownloadListener {
    void onApkDownloadStart(Set<String> keys);

    void onApkDownloadProgress(Set<String> keys, int progress);

    void onApkDownloadCompleted(Set<String> keys);

    void onApkDownloadFailed(Set<String> keys);

    void onApkDownloadCanceled(Set<String> keys);

    void onApkDownloadPaused(Set<String> keys);

    void onApkDownloadContinued(Set<String> keys);

    void onApkInstallCompleted(Set<String> keys, String packageName);
}
