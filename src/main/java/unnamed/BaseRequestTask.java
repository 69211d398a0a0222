package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Sends an account request off the main thread (a form POST of the spec's signed params, or its
 * post body) and hands the reply text to onResponse, or the failure to onError, on the main
 * thread. The reply's cookies and headers stay readable through getCookies and getHeaders.
 */
public abstract class BaseRequestTask extends AsyncTask<Void, Void, String> {
    private static final int TIMEOUT_MS = 20000;

    protected final Context context;
    protected final RequestSpec request;
    private final List<String> requestCookies;
    private final Map<String, String> cookies = new HashMap<String, String>();
    private final Map<String, String> headers = new HashMap<String, String>();
    private Exception error;

    public BaseRequestTask(Context context, RequestSpec request) {
        this(context, request, null);
    }

    /** cookies: "name=value" strings sent with the request; null sends none. */
    public BaseRequestTask(Context context, RequestSpec request, List<String> cookies) {
        this.context = context;
        this.request = request;
        this.requestCookies = cookies;
    }

    protected abstract void onResponse(String result);

    public abstract void onError(Exception e);

    /** Cookies the reply set, by name. */
    protected Map<String, String> getCookies() {
        return cookies;
    }

    /** Headers of the reply, by name (the last value of each). */
    protected Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        try {
            URI uri = request.getUri();
            if (uri == null) {
                throw new AccountException(20107, "bad request uri");
            }
            conn = (HttpURLConnection) uri.toURL().openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setUseCaches(false);
            if (requestCookies != null && !requestCookies.isEmpty()) {
                conn.setRequestProperty("Cookie", TextUtils.join("; ", requestCookies));
            }
            writeBody(conn);
            int code = conn.getResponseCode();
            readHeaders(conn);
            if (code != HttpURLConnection.HTTP_OK) {
                throw new AccountException(code, "http status " + code);
            }
            return readAll(conn.getInputStream());
        } catch (Exception e) {
            error = e;
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Writes the request: the spec's post body if it has one, else its params as a form. */
    protected void writeBody(HttpURLConnection conn) throws IOException {
        String body = request.getPostBody();
        if (body == null) {
            body = encodeParams(request.getParams());
        }
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (error != null) {
            onError(error);
        } else {
            onResponse(result);
        }
    }

    private void readHeaders(HttpURLConnection conn) {
        for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
            String name = entry.getKey();
            List<String> values = entry.getValue();
            if (name == null || values == null || values.isEmpty()) {
                continue;
            }
            headers.put(name, values.get(values.size() - 1));
            if ("Set-Cookie".equalsIgnoreCase(name)) {
                for (String value : values) {
                    // "Q=abc; path=/; domain=..." gives Q -> abc
                    String pair = value.split(";", 2)[0];
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }
    }

    static String encodeParams(List<NameValuePair> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
                if (pair.getValue() != null) {
                    sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
            }
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
