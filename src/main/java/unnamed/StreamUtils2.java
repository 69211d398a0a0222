/*
 * Small stream helpers that read a stream to text, compute an MD5 digest and close streams without
 * reporting errors. The read helpers leave their stream open; AssetExtractor closes it afterwards
 * with closeQuietly.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StreamUtils2 {
    /**
     * Reads the whole stream into memory. The bytes are decoded once, at the end, with the
     * platform default charset.
     */
    public static final String readToString(InputStream in) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len = -1;
        while ((len = in.read(buffer)) >= 0) {
            if (len > 0) {
                text.write(buffer, 0, len);
            }
        }
        return text.toString();
    }

    /**
     * Returns the 16-byte MD5 of every remaining byte, reading until read returns -1. Zero-length
     * reads are skipped. NoSuchAlgorithmException can only come from getInstance.
     */
    public static final byte[] computeMd5(InputStream in)
            throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[4096];
        int len = -1;
        while ((len = in.read(buffer)) >= 0) {
            if (len > 0) {
                digest.update(buffer, 0, len);
            }
        }
        return digest.digest();
    }

    /**
     * Null is ignored, and any Throwable from close is dropped, runtime errors included.
     */
    public static final void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (Throwable e) {
            }
        }
    }

    public static final void closeQuietly(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (Throwable e) {
            }
        }
    }
}
