/*
 * Stream helpers for the sync payload. They deflate a whole stream into bytes, inflate a stream
 * after skipping a 4-byte header, take an md5 hex string of bytes, and split an int into four
 * little-endian byte values.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class ZipUtils {

    /**
     * Closes both streams it touches, even on failure: the inflater, which also closes
     * inputFileStream, and the caller's outputStream. Returns the number of inflated bytes
     * written.
     */
    public static int inflateTo(InputStream inputFileStream, OutputStream outputStream) throws IOException {
        int byteCount = 0;
        InflaterInputStream inputStream = null;
        try {
            //跳过压缩数据前4字节的header
            byte[] header = new byte[4];
            // Reads and discards up to 4 bytes; inflation starts right after them.
            inputFileStream.read(header, 0, header.length);
            inputStream = new InflaterInputStream(inputFileStream);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer, 0, buffer.length)) > 0) {
                outputStream.write(buffer, 0, len);
                byteCount += len;
            }
        } finally {
            if (inputStream !=null){
                inputStream.close();
            }
            outputStream.close();
        }
        return byteCount;
    }

    /** Reads the whole stream and returns it deflated (the body that inflateTo reads back). */
    public static final byte[] readAll(InputStream inputStream) throws IOException {
        DeflaterOutputStream out = null;
        ByteArrayOutputStream bytesOut = null;
        try {
            bytesOut = new ByteArrayOutputStream();
            // The deflate stream is finished only when out is closed in the finally block.
            // ByteArrayOutputStream still accepts writes after its own close, so toByteArray
            // afterwards returns the complete data.
            out = new DeflaterOutputStream(bytesOut);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != - 1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            if (bytesOut != null) {
                bytesOut.close();
            }
            if (out != null) {
                out.close();
            }
        }
        return bytesOut.toByteArray();
    }

    public static String encodeBytes(byte[] data) {
        return Md5Utils.md5HexOfBytes(data);
    }

    /**
     * Least significant byte first, each masked to 0..255. For example, 258 gives [2, 1, 0, 0] and
     * -1 gives [255, 255, 255, 255].
     */
    public static final int[] toLittleEndianBytes(final int value) {
        int[] result = new int[4];
        result[0] = value & 255;
        result[1] = (value >> 8) & 255;
        result[2] = (value >> 16) & 255;
        result[3] = (value >> 24) & 255;
        return result;
    }
}
