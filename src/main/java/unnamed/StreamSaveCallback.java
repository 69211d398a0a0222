/*
 * Finishes a stream download for one image. It closes the ready stream, only printing any close
 * error, and reports success with the entry's url and the path given at construction. Download
 * errors become deliverError with the message "true".
 */
package unnamed;

import java.io.InputStream;

class StreamSaveCallback extends AsyncDownloadTask {
    final RequestCallback callback;
    final ImageInfo entry;
    final KantuImageViewer host;
    final String path;

    StreamSaveCallback(KantuImageViewer viewer, RequestCallback requestCallback, ImageInfo imageInfo, String path) {
        this.host = viewer;
        this.callback = requestCallback;
        this.entry = imageInfo;
        this.path = path;
    }

    @Override
    protected void onError(String source, String msg) {
        this.callback.deliverError(this.entry.url, "true");
    }

    @Override
    protected void onStreamReady(String filePath, InputStream stream) {
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.callback.onSuccess(this.entry.url, this.path);
    }
}
