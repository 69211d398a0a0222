/*
 * Works like StreamSaveCallback, but after closing the ready stream it also opens the file at the
 * given path with FileOpener, using the main context. Download errors are reported as "true".
 */
package unnamed;

import java.io.InputStream;

class StreamSaveWithFileCallback extends AsyncDownloadTask {
    final RequestCallback callback;
    final ImageInfo entry;
    final KantuImageViewer host;
    final String path;

    StreamSaveWithFileCallback(KantuImageViewer viewer, String path, RequestCallback requestCallback, ImageInfo imageInfo) {
        this.host = viewer;
        this.path = path;
        this.callback = requestCallback;
        this.entry = imageInfo;
    }

    @Override
    protected void onError(String source, String msg) {
        this.callback.deliverError(this.entry.url, "true");
    }

    @Override
    protected void onStreamReady(String url, InputStream stream) {
        try {
            stream.close();
            // If close throws, the open is skipped, yet success is still reported below.
            new FileOpener(AppContext.mainContext).open(this.path, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.callback.onSuccess(this.entry.url, this.path);
    }
}
