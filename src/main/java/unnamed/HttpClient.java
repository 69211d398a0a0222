package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain HTTP client of the ad and report code. Each call runs on a worker thread and answers on
 * the main thread, or, with sync true, runs and answers on the calling thread.
 */
public class HttpClient {
    static final int TIMEOUT_MS = 20000;
    private static HttpClient instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void get(String url, HttpCallback callback, boolean sync) {
        request(url, null, null, null, callback, sync);
    }

    public void request(String url, HttpCallback callback, boolean sync) {
        request(url, null, null, null, callback, sync);
    }

    /** POSTs body as the request entity. */
    public void post(String url, String body, HttpCallback callback, boolean sync) {
        request(url, body, null, null, callback, sync);
    }

    /**
     * A GET, or a POST when body or params are given: body is sent as is, params as a form.
     */
    public void request(final String url, final String body, final Map<String, String> headers,
                        final Map<String, String> params, final HttpCallback callback, boolean sync) {
        run(new Call() {
            @Override
            public String execute() throws IOException {
                byte[] entity = null;
                String contentType = null;
                if (body != null) {
                    entity = body.getBytes("UTF-8");
                    contentType = "application/json; charset=utf-8";
                } else if (params != null && !params.isEmpty()) {
                    entity = encodeForm(params).getBytes("UTF-8");
                    contentType = "application/x-www-form-urlencoded";
                }
                return readString(open(url, headers, entity, contentType));
            }
        }, callback, sync);
    }

    public void send(String url, Map<String, String> headers, Map<String, String> params,
                     HttpCallback callback, boolean sync) {
        request(url, null, headers, params, callback, sync);
    }

    /** POSTs a multipart form; File values are sent as file parts, others as text fields. */
    public void send(final String url, final Map<String, String> headers, final Map<String, String> params,
                     final Map<String, ?> parts, final HttpCallback callback, boolean sync) {
        run(new Call() {
            @Override
            public String execute() throws IOException {
                String boundary = "----HttpClient" + System.currentTimeMillis();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(buffer);
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        writeField(out, boundary, entry.getKey(), entry.getValue());
                    }
                }
                if (parts != null) {
                    for (Map.Entry<String, ?> entry : parts.entrySet()) {
                        if (entry.getValue() instanceof File) {
                            writeFile(out, boundary, entry.getKey(), (File) entry.getValue());
                        } else {
                            writeField(out, boundary, entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                }
                out.writeBytes("--" + boundary + "--\r\n");
                out.flush();
                return readString(open(url, headers, buffer.toByteArray(),
                        "multipart/form-data; boundary=" + boundary));
            }
        }, callback, sync);
    }

    /**
     * Saves the response body to target, reporting progress. With resume true an existing partial
     * file is continued with a Range request.
     */
    public void download(final String url, final File target, final boolean resume, final DownloadCallback callback,
                         final boolean sync) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Throwable failure = null;
                int status = 0;
                try {
                    status = fetchToFile(url, target, resume, callback, sync);
                } catch (Throwable t) {
                    failure = t;
                    if (t instanceof HttpError) {
                        status = ((HttpError) t).status;
                    }
                }
                final Throwable error = failure;
                final int code = status;
                Runnable answer = new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (error == null) {
                            callback.onSuccess(target);
                        } else {
                            callback.onFailure(error, code, error.getMessage());
                        }
                    }
                };
                if (sync) {
                    answer.run();
                } else {
                    mainHandler.post(answer);
                }
            }
        };
        if (sync) {
            task.run();
        } else {
            executor.execute(task);
        }
    }

    private int fetchToFile(String url, File target, boolean resume, final DownloadCallback callback, boolean sync)
            throws IOException {
        long existing = resume && target.exists() ? target.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (existing > 0) {
            connection.setRequestProperty("Range", "bytes=" + existing + "-");
        }
        int code = connection.getResponseCode();
        if (code / 100 != 2) {
            connection.disconnect();
            throw new HttpError(code, "HTTP " + code);
        }
        boolean append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
        long done = append ? existing : 0;
        final long total = connection.getContentLength() < 0 ? -1 : done + connection.getContentLength();
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        InputStream in = connection.getInputStream();
        OutputStream out;
        try {
            out = new FileOutputStream(target, append);
        } catch (IOException e) {
            IoUtils.closeQuietly(in);
            connection.disconnect();
            throw e;
        }
        try {
            byte[] buffer = new byte[8 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                done += count;
                if (callback != null) {
                    final long current = done;
                    Runnable progress = new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(current, total);
                        }
                    };
                    if (sync) {
                        progress.run();
                    } else {
                        mainHandler.post(progress);
                    }
                }
            }
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            connection.disconnect();
        }
        return code;
    }

    private interface Call {
        String execute() throws IOException;
    }

    /** A response whose status is not 2xx. */
    static class HttpError extends IOException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void run(final Call call, final HttpCallback callback, final boolean sync) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                String result = null;
                Throwable error = null;
                try {
                    result = call.execute();
                } catch (Throwable t) {
                    error = t;
                }
                deliver(callback, result, error, sync);
            }
        };
        if (sync) {
            task.run();
        } else {
            executor.execute(task);
        }
    }

    private void deliver(final HttpCallback callback, final String result, final Throwable error, boolean sync) {
        if (callback == null) {
            return;
        }
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(result);
                } else {
                    int status = error instanceof HttpError ? ((HttpError) error).status : 0;
                    callback.onFailure(error, status, error.getMessage());
                }
            }
        };
        if (sync) {
            answer.run();
        } else {
            mainHandler.post(answer);
        }
    }

    private static HttpURLConnection open(String url, Map<String, String> headers, byte[] entity,
                                          String contentType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (entity != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(entity);
            } finally {
                out.close();
            }
        }
        int code = connection.getResponseCode();
        if (code / 100 != 2) {
            connection.disconnect();
            throw new HttpError(code, "HTTP " + code);
        }
        return connection;
    }

    private static String readString(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IoUtils.copy(in, out);
            return out.toString("UTF-8");
        } finally {
            IoUtils.closeQuietly(in);
            connection.disconnect();
        }
    }

    private static String encodeForm(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static void writeField(DataOutputStream out, String boundary, String name, String value) throws IOException {
        out.writeBytes("--" + boundary + "\r\n");
        out.write(("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n").getBytes("UTF-8"));
        out.write(String.valueOf(value).getBytes("UTF-8"));
        out.writeBytes("\r\n");
    }

    private static void writeFile(DataOutputStream out, String boundary, String name, File file) throws IOException {
        out.writeBytes("--" + boundary + "\r\n");
        out.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n").getBytes("UTF-8"));
        out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
        InputStream in = new FileInputStream(file);
        try {
            IoUtils.copy(in, out);
        } finally {
            in.close();
        }
        out.writeBytes("\r\n");
    }
}
