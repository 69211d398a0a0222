/*
 * Sends one HTTP request and returns the response body as a string, or null for a non-200 status
 * or any exception. A non-null body turns the request into a POST, and bodies of eight bytes or
 * more are gzip-compressed with a matching Content-Encoding header. The static timeout is shared
 * by all callers and applies to both connecting and reading.
 */
package unnamed;

import android.os.Build;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

final class HttpHelper {

    /**
     * Connect and read timeout in milliseconds; LocationTask.locate assigns it from its options
     * before each network request.
     */
    static int timeoutMs = 10000;

    /**
     * Never throws: every Throwable is logged and null returned, and the connection is
     * disconnected in finally on both success and failure.
     */
    public static String post(String url, byte[] req, HashMap<String, String> header) {
        HttpURLConnection conn = null;
        String result = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Asks for the connection to be closed only on API levels 14 through 18; other levels
            // keep the connection default.
            if (Build.VERSION.SDK_INT > 13 && Build.VERSION.SDK_INT < 19) {
                conn.setRequestProperty("Connection", "Close");
            }

            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);

            if (req != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true); // 需要输出
                conn.setDoInput(true); // 需要输入

                OutputStream os = null;
                try {
                    byte[] sent;
                    // Bodies under 8 bytes go out raw; for example a 5-byte body is written as is,
                    // while an 8-byte body is gzipped and logged as compressed length over
                    // original length.
                    if (req.length < 8) {
                        os = conn.getOutputStream();
                        os.write(req);
                    } else {
                        sent = gzip(req);
                        // Must come before getOutputStream, because getOutputStream connects and
                        // request properties can no longer be set after that.
                        conn.setRequestProperty("Content-Encoding", "gzip");
                        os = conn.getOutputStream();
                        os.write(sent);
                        if (MLog.isEnabled()) {
                            MLog.log("gzip:" + sent.length + "/" + req.length);
                        }
                    }
                } catch (IOException e) {
                    // A write failure is only printed; execution still reaches getResponseCode,
                    // which then reports the outcome of the request.
                    e.printStackTrace();
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Reading the status completes the exchange; with a null body the request goes out
            // with the connection's default method.
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                result = readStream(conn.getInputStream());
            } else {
                MLog.error("request rejected:" + code + ", " + readStream(conn.getErrorStream()));
            }
        } catch (Throwable e) {
            MLog.error("net work request error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return result;
    }

    /**
     * Decodes with the platform default charset and appends lines without separators, so "a\nb"
     * comes back as "ab"; the stream is closed in every case and null is returned on a read error.
     */
    private static String readStream(InputStream in) {
        BufferedReader buffer = null;
        try {
            StringBuilder resStrBuilder = new StringBuilder();
            InputStreamReader reader = new InputStreamReader(in);
            buffer = new BufferedReader(reader);
            String inputStr;
            while ((inputStr = buffer.readLine()) != null) {
                resStrBuilder.append(inputStr);
            }

            return resStrBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Compresses the whole array in memory; finish() must run before toByteArray so the gzip
     * trailer is included in the returned bytes.
     */
    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.finish();
            return bos.toByteArray();
        } finally {
            bos.close();
            if (gzip != null) {
                gzip.close();
            }
        }
    }

}
