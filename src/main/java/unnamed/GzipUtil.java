/*
 * Compresses and decompresses whole byte arrays in memory with gzip. Each method catches any
 * exception, prints it and returns null, so callers must check for null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    public static byte[] compress(byte[] content) {
        byte[] ret = null;
        try {
            ByteArrayOutputStream bys = new ByteArrayOutputStream(); //字节输出流
            GZIPOutputStream out = new GZIPOutputStream(bys);
            out.write(content);
            // finish writes the gzip trailer before the bytes are copied out; without it the
            // result would be truncated and fail to decompress.
            out.finish();
            out.close();
            ret = bys.toByteArray();
            bys.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Input that is null or not gzip throws before any reading and yields null.
     */
    public static byte[] decompress(byte[] content) {
        byte[] ret = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(content);//字节输入流
            GZIPInputStream gis = new GZIPInputStream(bais);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
            byte[] buf = new byte[1024];
            int len = -1;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((len = gis.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, len);
            }
            ret = baos.toByteArray();
            } finally {
                // The gzip stream is closed even if reading throws. ret is then still null and is
                // returned after the outer catch.
                gis.close();
            }
            baos.flush();
            baos.close();
            bais.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;

    }
}
