package unnamed;

import java.io.File;

/**
 * Outcome of a file download.
 */
public interface DownloadCallback {

    void onProgress(long current, long total);

    void onSuccess(File file);

    void onFailure(Throwable error, int code, String message);
}
