/*
 * The delayed step of the failure path in UploadCallback2. It re-enables the callback's view and
 * reapplies the page theme for the page's current night-mode flag.
 */
package unnamed;

import com.qihoo.expressbrowser.view.NetStatePage;

class RetryUploadTask implements Runnable {
    final UploadCallback2 callback;

    RetryUploadTask(UploadCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.view.setEnabled(true);
        NetStatePage.applyThemeTo(callback.page, NetStatePage.isNightMode(callback.page));
    }
}
