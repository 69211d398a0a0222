package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request built in steps: form fields and file parts make it a POST (multipart when it has a
 * file). It is sent on the first read of its result; failures throw RequestException.
 */
public class WebRequest {
    private final String url;
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private boolean followRedirects = true;
    private final Map<String, String> forms = new LinkedHashMap<String, String>();
    private MultipartBody.Builder multipart;
    private Response response;

    private WebRequest(String url) {
        this.url = url;
    }

    public static WebRequest get(String url) {
        return new WebRequest(url);
    }

    public WebRequest connectTimeout(int ms) {
        connectTimeout = ms;
        return this;
    }

    public WebRequest readTimeout(int ms) {
        readTimeout = ms;
        return this;
    }

    public WebRequest followRedirects(boolean follow) {
        followRedirects = follow;
        return this;
    }

    public WebRequest form(String name, String value) {
        forms.put(name, value == null ? "" : value);
        return this;
    }

    public WebRequest part(String name, String fileName, String contentType, File file) {
        if (multipart == null) {
            multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        }
        multipart.addFormDataPart(name, fileName, RequestBody.create(MediaType.parse(contentType), file));
        return this;
    }

    private Response response() {
        if (response == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .followRedirects(followRedirects)
                    .build();
            Request.Builder builder = new Request.Builder().url(url);
            if (multipart != null) {
                for (Map.Entry<String, String> e : forms.entrySet()) {
                    multipart.addFormDataPart(e.getKey(), e.getValue());
                }
                builder.post(multipart.build());
            } else if (!forms.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : forms.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
                builder.post(form.build());
            }
            try {
                response = client.newCall(builder.build()).execute();
            } catch (IOException e) {
                throw new RequestException(e);
            }
        }
        return response;
    }

    /** The reply has status 200. */
    public boolean ok() {
        return response().code() == 200;
    }

    public Map<String, List<String>> headers() {
        return response().headers().toMultimap();
    }

    public String body() {
        try {
            return response().body().string();
        } catch (IOException e) {
            throw new RequestException(e);
        }
    }

    public InputStream stream() {
        return response().body().byteStream();
    }

    /** A request that could not be sent or read. */
    public static class RequestException extends RuntimeException {
        RequestException(IOException cause) {
            super(cause);
        }
    }
}
