// Stand-in for com.qihoo360.csj.TTAppDownloadListenerProxy: hears the download of an ad app.
package com.qihoo360.csj;

public interface TTAppDownloadListenerProxy {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
