/*
 * Receives the scanner connection's callbacks for its MediaScanner: once connected it scans the
 * pending path and clears it, and a completed scan disconnects.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

    final MediaScanner owner;

    MediaScanClient(MediaScanner scanner) {
        owner = scanner;
    }

    @Override
    public void onMediaScannerConnected() {
        if ((owner.path != null) && (owner.connection.isConnected())) {
            owner.connection.scanFile(owner.path, owner.mimeType);
        }

        // Cleared even when nothing was scanned.
        owner.path = null;
        owner.mimeType = null;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        owner.connection.disconnect();
    }
}
