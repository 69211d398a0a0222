/*
 * Reads a certificate file into memory and puts its bytes on the install intent, under the extra
 * name chosen by MimeIntentLauncher.getCertType. It then hands the intent to the callback; any
 * failure goes to onError instead.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

final class FileReadTask implements Runnable {
    final String filePath;
    final String mimeType;
    final Intent intent;
    final OpenCallback callback;

    FileReadTask(String filePathUrl, String mimeType, Intent intent, OpenCallback callback) {
        this.filePath = filePathUrl;
        this.mimeType = mimeType;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public void run() {

        InputStream is = null;

        try {
            byte[] buffer = new byte[2048];
            String localUrl = this.filePath.startsWith("file://") ? this.filePath.replace("file://", "") : this.filePath;
            is = new FileInputStream(localUrl);
            int read;
            int offset = 0;
            // Before each read, cache always keeps at least buffer.length free bytes, so the copy
            // never overflows. With 2048-byte reads, cache starts at 4096 and holds two reads;
            // after the second (offset 4096) it grows to 4096 + 4096 = 8192.
            byte[] cache = new byte[buffer.length * 2];
            while ((read = is.read(buffer)) != -1) {
                System.arraycopy(buffer, 0, cache, offset, read);
                offset += read;
                // grow the cache when the next full read might not fit
                if (offset + buffer.length > cache.length) {
                    byte[] newCache = new byte[offset + buffer.length * 2];
                    System.arraycopy(cache, 0, newCache, 0, cache.length);
                    cache = newCache;
                }
            }

            String cert = MimeIntentLauncher.getCertType(this.mimeType);
            if (!TextUtils.isEmpty(cert)) {
                // Arrays.copyOf trims to the bytes actually read. An unknown type yields null or
                // "" from getCertType, and then nothing is attached.
                this.intent.putExtra(cert, Arrays.copyOf(cache, offset));
            }

            // If onReady throws, the catch also calls onError.
            this.callback.onReady(this.intent);
        } catch (Exception e) {
            this.callback.onError();
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                }
            }
        }

    }
}
