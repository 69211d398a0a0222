package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils3 {

    public static boolean copyStream(InputStream from, OutputStream to, ProgressCallback callback, int bufSize) throws IOException {
        int written = from.available();
        if (written <= 0) {
            // available() may report 0 for streams of unknown length. A 500 KiB estimate keeps the
            // divisor positive.
            written = 500 * 1024;
        }
        int size = 0;
        byte[] buf = new byte[bufSize];
        if (shouldContinueCopy(callback, size, written)) {
            return false;
        }

        int len;
        while ((len = from.read(buf, 0, buf.length)) != -1) {
            to.write(buf, 0, len);
            size += len;
            if (shouldContinueCopy(callback, size, written)) {
                return false;
            }
        }
        to.flush();
        return true;
    }

    private static boolean shouldContinueCopy(ProgressCallback cb, int size, int writen) {
        // True only when a callback exists, it asks to stop, and less than 75% of the
        // estimate has been copied. For example, 384000 of 512000 is 75 and gives false.
        // copyStream returns false whenever this is true.
        return cb != null && cb.shouldStop(size, writen) && ((long) size * 100 / writen) < 75;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

}
