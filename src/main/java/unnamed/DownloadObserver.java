/*
 * Per-download content observer that, on each change to its row, posts a DownloadStatusTask to a
 * pool thread so the row is read off the Handler's thread.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

class DownloadObserver extends ContentObserver {
    /**
     * Set right after construction in observeDownload; the status task queries by it and matches
     * on it when unregistering.
     */
    String downloadUrl;
    final AppDownloadHelper manager;

    public DownloadObserver(AppDownloadHelper manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onChange(boolean selfChange) {
        ThreadPoolManager.getInstance().post(new DownloadStatusTask(this));
    }
}
