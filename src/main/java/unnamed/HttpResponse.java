package unnamed;

import java.io.Closeable;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The response of a request that CacheRequestHelper ran synchronously (getSync, fetchSync): the
 * OkHttp response, with the reads its callers use.
 */
public class HttpResponse implements Closeable {
    private final Response response;

    public HttpResponse(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }

    public int code() {
        return response.code();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public String message() {
        return response.message();
    }

    public String header(String name) {
        return response.header(name);
    }

    public ResponseBody body() {
        return response.body();
    }

    @Override
    public void close() {
        response.close();
    }
}
