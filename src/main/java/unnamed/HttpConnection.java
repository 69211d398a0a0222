package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP exchange of the location SDK: connect() sends the request (following up to
 * maxRedirects redirects), then read() streams the body. The status goes to codes[0] and a
 * failure's description to error.
 */
public class HttpConnection {
    private final String url;
    private final boolean useCaches;
    private final byte[] body;
    private final String userAgent;
    private final int timeoutMs;
    private final int[] codes;
    private final StringBuffer error;
    private final int maxRedirects;
    private final String method;
    private HttpURLConnection connection;
    private InputStream in;

    public HttpConnection(String url, boolean useCaches, byte[] body, String userAgent, int timeoutMs,
                          int[] codes, StringBuffer error, int maxRedirects, String method) {
        this.url = url;
        this.useCaches = useCaches;
        this.body = body;
        this.userAgent = userAgent;
        this.timeoutMs = timeoutMs;
        this.codes = codes;
        this.error = error;
        this.maxRedirects = maxRedirects;
        this.method = TextUtils.isEmpty(method) ? (body != null ? "POST" : "GET") : method;
    }

    /** True when the server answered 2xx. */
    public boolean connect() {
        String target = url;
        try {
            for (int i = 0; i <= maxRedirects; i++) {
                connection = (HttpURLConnection) new URL(target).openConnection();
                connection.setInstanceFollowRedirects(false);
                connection.setUseCaches(useCaches);
                connection.setConnectTimeout(timeoutMs);
                connection.setReadTimeout(timeoutMs);
                connection.setRequestMethod(method);
                if (!TextUtils.isEmpty(userAgent)) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }
                if (body != null) {
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    try {
                        out.write(body);
                    } finally {
                        out.close();
                    }
                }
                int status = connection.getResponseCode();
                if (codes != null && codes.length > 0) {
                    codes[0] = status;
                }
                String location = connection.getHeaderField("Location");
                if (status / 100 == 3 && location != null) {
                    connection.disconnect();
                    target = new URL(new URL(target), location).toString();
                    continue;
                }
                if (status / 100 == 2) {
                    in = connection.getInputStream();
                    return true;
                }
                if (error != null) {
                    error.append("HTTP ").append(status);
                }
                return false;
            }
            if (error != null) {
                error.append("too many redirects");
            }
        } catch (IOException e) {
            if (error != null) {
                error.append(e.toString());
            }
        }
        return false;
    }

    /** Reads up to max bytes of the body; -1 at its end. */
    public int read(byte[] buffer, int max) throws IOException {
        if (in == null) {
            return -1;
        }
        return in.read(buffer, 0, Math.min(max, buffer.length));
    }

    public void close() {
        IoUtils.closeQuietly(in);
        in = null;
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
