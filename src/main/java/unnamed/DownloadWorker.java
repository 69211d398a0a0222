package unnamed;

import android.content.Context;

/**
 * A thread of its own for one download (the SDK and POST downloads); it runs a DownloadThread.
 */
class DownloadWorker extends Thread {
    private final Context context;
    private final DownloadBridge host;
    private final DownloadInfo download;
    private final DownloadNotifier2 storage;

    DownloadWorker(Context context, DownloadBridge host, DownloadInfo download, DownloadNotifier2 storage) {
        super("DownloadWorker-" + download.id);
        this.context = context;
        this.host = host;
        this.download = download;
        this.storage = storage;
    }

    @Override
    public void run() {
        new DownloadThread(context, host, download, storage).startDownload();
    }
}
