package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP request over HttpURLConnection, set up fluently (method, timeouts, headers, form or
 * body) and sent on the first read of the response (ok, code, body, stream, saveTo). The reads
 * throw IOException; getBody and saveTo wrap it in HttpRequest.HttpRequestException.
 */
public class HttpRequest {
    private final String method;
    private final String url;
    private final Map<String, String> requestHeaders = new LinkedHashMap<String, String>();
    private final Map<String, String> formParams = new LinkedHashMap<String, String>();
    private byte[] body;
    private int connectTimeout = 30000;
    private int readTimeout = 30000;
    private boolean useCaches = true;
    private boolean retry;
    private HttpURLConnection connection;
    private int code = -1;

    /** A failure to talk to the server. */
    public static class HttpRequestException extends RuntimeException {
        public HttpRequestException(IOException cause) {
            super(cause);
        }
    }

    public HttpRequest(String method, CharSequence url) {
        this.method = method;
        this.url = url.toString();
    }

    public static HttpRequest get(CharSequence url) {
        return new HttpRequest("GET", url);
    }

    public static HttpRequest post(CharSequence url) {
        return new HttpRequest("POST", url);
    }

    /** A POST whose body is given with send(). */
    public static HttpRequest create(CharSequence url) {
        return post(url);
    }

    /** A request with its parameters: in the query for GET, as a form otherwise. */
    public static HttpRequest create(String method, String url, Map<String, String> params) {
        String verb = method == null ? "GET" : method.toUpperCase();
        if ("GET".equals(verb) && params != null && !params.isEmpty()) {
            String query = encode(params);
            return new HttpRequest(verb, url + (url.contains("?") ? "&" : "?") + query);
        }
        HttpRequest request = new HttpRequest(verb, url);
        if (params != null) {
            request.formParams.putAll(params);
        }
        return request;
    }

    public HttpRequest connectTimeout(int ms) {
        connectTimeout = ms;
        return this;
    }

    public HttpRequest readTimeout(int ms) {
        readTimeout = ms;
        return this;
    }

    public void setConnectTimeout(int ms) {
        connectTimeout = ms;
    }

    public void setReadTimeout(int ms) {
        readTimeout = ms;
    }

    /** With retry on, a request whose connection fails is sent once more. */
    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public HttpRequest useCaches(boolean useCaches) {
        this.useCaches = useCaches;
        return this;
    }

    public HttpRequest header(String name, String value) {
        requestHeaders.put(name, value);
        return this;
    }

    public void setHeader(String name, String value) {
        requestHeaders.put(name, value);
    }

    /** Extra request headers. */
    public void setOptions(Map<String, String> options) {
        requestHeaders.putAll(options);
    }

    public HttpRequest form(String name, String value) {
        formParams.put(name, value);
        return this;
    }

    public HttpRequest send(byte[] data) {
        body = data;
        return this;
    }

    public HttpRequest send(String data) {
        try {
            body = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new HttpRequestException(e);
        }
        return this;
    }

    private HttpURLConnection connection() throws IOException {
        if (connection == null) {
            try {
                connection = open();
            } catch (IOException e) {
                if (!retry) {
                    throw e;
                }
                connection = open();
            }
        }
        return connection;
    }

    private HttpURLConnection open() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setUseCaches(useCaches);
        for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        byte[] entity = body;
        if (entity == null && !formParams.isEmpty()) {
            entity = encode(formParams).getBytes("UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        }
        if (entity != null) {
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(entity);
            } finally {
                out.close();
            }
        }
        code = conn.getResponseCode();
        return conn;
    }

    /** The HTTP status of the response. */
    public int code() throws IOException {
        connection();
        return code;
    }

    public boolean ok() throws IOException {
        return code() == HttpURLConnection.HTTP_OK;
    }

    public boolean isOk() throws IOException {
        return ok();
    }

    /** The response headers by name. */
    public Map<String, List<String>> headers() throws IOException {
        Map<String, List<String>> fields = connection().getHeaderFields();
        return fields != null ? fields : Collections.<String, List<String>>emptyMap();
    }

    /** The response body; the error body for a failed status. */
    public InputStream stream() throws IOException {
        HttpURLConnection conn = connection();
        return code < 400 ? conn.getInputStream() : conn.getErrorStream();
    }

    /** The response body as UTF-8 text. */
    public String body() throws IOException {
        InputStream in = stream();
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IoUtils.copy(in, out);
            return out.toString("UTF-8");
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public String getBody() {
        try {
            return body();
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    public HttpRequest saveTo(File file) {
        return saveTo(file, false);
    }

    /** Writes the response body to the file, after what it holds when append is true. */
    public HttpRequest saveTo(File file, boolean append) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = stream();
            out = new FileOutputStream(file, append);
            if (in != null) {
                IoUtils.copy(in, out);
            }
        } catch (IOException e) {
            throw new HttpRequestException(e);
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
        return this;
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new HttpRequestException(e);
        }
        return sb.toString();
    }
}
