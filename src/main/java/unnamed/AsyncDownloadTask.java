package unnamed;

import java.io.InputStream;

/**
 * Callback of a download that delivers the response body as a stream. Subclasses take the
 * stream in onStreamReady (or saveStreamToFile) and hear failures in onError or onDownloadFailed.
 */
public abstract class AsyncDownloadTask extends RequestBuilder2<AsyncDownloadTask, String, InputStream> {

    @Override
    protected void onDecoded(String url, InputStream stream) {
        onStreamReady(url, stream);
    }

    /** The body is ready to read; by default it is handed to saveStreamToFile. */
    protected void onStreamReady(String url, InputStream stream) {
        saveStreamToFile(url, stream);
    }

    protected void saveStreamToFile(String url, InputStream stream) {
    }

    @Override
    protected void onError(String url, String error) {
        onDownloadFailed(url, error);
    }

    protected void onDownloadFailed(String url, String reason) {
    }
}
