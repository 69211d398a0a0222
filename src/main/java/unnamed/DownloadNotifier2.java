package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.StatFs;

import java.io.File;

/**
 * The download storage: where files go, whether there is room for them, and telling the
 * download list and the media store that downloads changed.
 */
public class DownloadNotifier2 {
    /** Space that must stay free beside a download. */
    private static final long RESERVED_BYTES = 10L * 1024 * 1024;

    private static DownloadNotifier2 instance;

    private final Context context;

    private DownloadNotifier2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadNotifier2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadNotifier2(context);
        }
        return instance;
    }

    public static DownloadNotifier2 fromContext(Context context) {
        return getInstance(context);
    }

    public File getDownloadDir() {
        return new File(AppSettings.getInstance().getDefaultDownloadDir());
    }

    /**
     * Throws when the file system of dir cannot take length more bytes (a length of 0 or less
     * only needs the reserve).
     */
    public void checkSpace(File dir, long length, int destination) throws StorageException {
        File existing = dir;
        while (existing != null && !existing.exists()) {
            existing = existing.getParentFile();
        }
        if (existing == null) {
            throw new StorageException(199, "no storage for " + dir);
        }
        long free = new StatFs(existing.getPath()).getAvailableBytes();
        if (free < Math.max(length, 0) + RESERVED_BYTES) {
            throw new StorageException(198, "not enough free space in " + existing + " for " + length + " bytes");
        }
    }

    /** A download's file is about to be rewritten with length bytes. */
    public void onFileSizeChanged(int destination, String path, long length) throws StorageException {
        File file = new File(path);
        checkSpace(file.getParentFile(), length - file.length(), destination);
    }

    /** A download was started from a dialog: the directory must have room for it. */
    public void notifyDownloadStarted(File dir, long length, int destination) throws StorageException {
        checkSpace(dir, length, destination);
    }

    public void notifyDownloadsChanged() {
        context.getContentResolver().notifyChange(DownloadContract.myDownloadsUri, null);
    }

    public void notifyChanges() {
        notifyDownloadsChanged();
    }

    /** Lets the media store index the downloaded files. */
    public void scan() {
        File[] files = getDownloadDir().listFiles();
        if (files == null) {
            return;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        MediaScannerConnection.scanFile(context, paths, null, null);
    }
}
