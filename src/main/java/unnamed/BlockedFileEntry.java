package unnamed;

import android.net.Uri;

/**
 * A placeholder ("blocked") uri handed out before its file exists. Readers of getTargetUri wait
 * until the real file's uri is attached, or give up after a while and get null.
 */
public class BlockedFileEntry {
    private static final long WAIT_MS = 30000;

    private final Uri uri;
    private Uri targetUri;

    public BlockedFileEntry(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public synchronized void setTargetUri(Uri targetUri) {
        this.targetUri = targetUri;
        notifyAll();
    }

    public synchronized Uri getTargetUri() {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (targetUri == null) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return targetUri;
    }
}
