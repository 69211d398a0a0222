package unnamed;

import java.io.File;

/**
 * Told when FileDownloader has saved a file.
 */
public abstract class FileDownloadCallback {

    public abstract void onDownloaded(File file);
}
