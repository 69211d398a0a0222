/*
 * Shows a long "downloading file" toast in the web view's context; the download listener posts it
 * through that web view.
 */
package unnamed;

import android.widget.Toast;

class DownloadToastRunnable implements Runnable {
    final WebViewDownloadListener2 downloadListener;

    DownloadToastRunnable(WebViewDownloadListener2 v) {
        downloadListener = v;
    }

    @Override
    public void run() {
        Toast.makeText(downloadListener.webView.getContext(),
                "正在下载文件", Toast.LENGTH_LONG)
                .show();
    }
}
