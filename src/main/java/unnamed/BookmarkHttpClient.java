/*
 * Builds signed increment-sync URLs and makes the two HTTP calls of that sync: a POST that returns
 * the response body as text, and a GET that hands back the raw response stream. Both report the
 * server's API-RESULT header to the caller through a mutable holder. Neither throws: failures are
 * printed and yield an empty string or null.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class BookmarkHttpClient {

    /**
     * Placeholders are filled in order: stamp, sign, current_version, the encoded cookie as qt,
     * md5, vt. String.format inserts the values exactly as given, with no URL encoding.
     */
    public static String buildUploadUrl(UserAccount user, String stamp, String sign, String currentVersion, String md5, String vt) {
        return String.format(
                "https://cdata.sync.example/api.php?a=increment&m=dataUpload&app=mse_favnews&supply=0&src=1&stamp=%s&sign=%s&current_version=%s&qt=%s&md5=%s&vt=%s",
                stamp, sign, currentVersion, user.getEncodedCookie(), md5, vt);
    }

    public static String buildDownloadUrl(UserAccount user, String stamp, String sign, String currentVersion,  String vt) {
        return String.format(
                "https://cdata.sync.example/api.php?a=increment&m=dataGet&app=mse_favnews&stamp=%s&sign=%s&current_version=%s&qt=%s&vt=%s",
                stamp, sign, currentVersion, user.getEncodedCookie(), vt);
    }

    /**
     * Response lines are joined without separators. Any exception is printed, including the
     * NumberFormatException from Integer.valueOf when API-RESULT is missing. The method then
     * returns whatever was read so far, usually an empty string, and the holder is left unchanged.
     */
    public static String postRequest(String url, byte[] postParamsContent, ApiResultHolder apiResultHolder) {
        OutputStream out = null;
        BufferedReader in = null;
        StringBuilder result = new StringBuilder();
        try {
            URL realUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)realUrl.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept-Charset", "utf-8");
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Close");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");

            conn.connect();

            // 获取URLConnection 对象对应的 输出流
            out = conn.getOutputStream();
            // 发送请求参数
            out.write(postParamsContent);

            // flush输出流的缓冲
            out.flush();
            // Reading a header makes the connection complete the request and wait for the
            // response, so this must come after the body is written and flushed.
            apiResultHolder.apiResult = Integer.valueOf(conn.getHeaderField("API-RESULT"));
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            String line;
            while ((line = in.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            System.out.println("发送 POST 请求出现异常！" + e);
            e.printStackTrace();
        }
        // 使用finally块来关闭输出流、输入流
        finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result.toString();
    }

    /**
     * Sends a GET and returns the open response stream, which the caller must close; on any
     * failure it returns null. apiResult is set before apiVerify, so a failure while opening the
     * stream can leave both filled even though null is returned.
     */
    public static InputStream openStream(String url, ApiResponse apiResponse) {
        InputStream inputStream = null;
        try {
            URL realUrl = new URL(url);
            URLConnection conn = realUrl.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Close");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            conn.connect();
            apiResponse.apiResult = Integer.valueOf(conn.getHeaderField("API-RESULT"));
            apiResponse.apiVerify = conn.getHeaderField("API-VERIFY");
            inputStream = conn.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }
}
