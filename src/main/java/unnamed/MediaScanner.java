/*
 * Requests a media scan of one file. scanFile stores the path and MIME type and connects if
 * needed, and the client scans them once connected. When already connected it scans at once.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanner {

    MediaScannerConnection connection = null;
    private MediaScanClient client = null;
    String path = null;

    String mimeType = null;

    public MediaScanner(Context context) {
        if (null == client) {
            client = new MediaScanClient(this);
        }

        if (null == connection) {
            connection = new MediaScannerConnection(context, client);
        }
    }

    public void scanFile(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
        if (!connection.isConnected()) {
            connection.connect();
        } else {
            connection.scanFile(this.path, mimeType);
        }
    }
}
