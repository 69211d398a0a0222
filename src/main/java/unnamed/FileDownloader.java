package unnamed;

import java.io.File;

/**
 * Saves files from URLs into a folder, one download at a time per call, off the main thread.
 */
public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    /** Downloads url to dir/fileName, replacing an older file of that name when done. */
    public void download(final String url, String dir, String fileName, final FileDownloadCallback callback) {
        File folder = new File(dir);
        folder.mkdirs();
        final File target = new File(folder, fileName);
        final File temp = new File(folder, fileName + ".tmp");
        HttpClient.getInstance().download(url, temp, false, new DownloadCallback() {
            @Override
            public void onSuccess(File downloaded) {
                target.delete();
                if (downloaded.renameTo(target)) {
                    callback.onDownloaded(target);
                }
            }

            @Override
            public void onProgress(long current, long total) {
            }

            @Override
            public void onFailure(Throwable error, int code, String message) {
                temp.delete();
            }
        }, false);
    }
}
