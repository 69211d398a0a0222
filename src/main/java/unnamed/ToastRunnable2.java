/*
 * Shows a long download toast in the owning listener's context; the listener posts it through the
 * web view so it runs on the UI thread.
 */
package unnamed;

import android.widget.Toast;

class ToastRunnable2 implements Runnable {

    final WebViewDownloadListener owner;

    ToastRunnable2(WebViewDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.context, "正在下载文件", Toast.LENGTH_LONG).show();
    }
};
