/*
 * Contract through which downloads are handed to an external downloader. WebViewDownloader calls
 * startDownload with an id it derives from the URL and a Bundle holding the file URL, the type and
 * an install flag.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * 下载回调接口，相关参数通过bundle传递
 */
public interface DownloadHandler3 {

    /**
     * 开始下载，相关参数从bundle传入
     */
    public void startDownload(Context context, String downloadIdToDownload, Bundle bundle);

    public void pauseDownload(Context context, String downloadIdToDownload, Bundle bundle);

    public void cancelDownload(Context context, String downloadIdToDownload, Bundle bundle);

    public String getDownloadId(Context context, String md5, Bundle bundle);

    void openInstaller(Context context, String downloadIdToDownload, Bundle params);
}
