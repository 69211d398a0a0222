// Stand-in for com.qihoo360.csj.DownloadStatusControllerProxy: pauses, resumes or cancels an ad app download.
package com.qihoo360.csj;

public interface DownloadStatusControllerProxy {
    void changeDownloadStatus();

    void cancelDownload();
}
