/*
 * Attaches the ImageRequest's progress listener to a call. A request with a body is resent with
 * that body wrapped, so the upload is reported; otherwise the response body is wrapped, so the
 * download is reported. Calls without an ImageRequest tag or a listener pass through unchanged.
 */
package unnamed;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * An interceptor handles the progress listener.
 */
final class ProgressInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        ProgressListener listener = null;
        if (request.tag() instanceof ImageRequest) {
            ImageRequest imageRequest = (ImageRequest) request.tag();
            listener = imageRequest.getProgressListener();
        }
        if (listener != null) {
            if (request.body() != null) {
                // Wrap RequestBody to read progress!
                return chain.proceed(request.newBuilder().method(request.method(), new ProgressRequestBody(request.body(), listener)).build());
            } else {
                Response response = chain.proceed(request);
                // Wrap ResponseBody to read progress!
                if (response.body() != null) {
                    // The start offset parsed from the Range header is passed to the wrapper with
                    // the body and listener, so a ranged response carries its starting position.
                    long contentStart = ImageUtils.parseRangeStart(request.header("Range"));
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), listener, contentStart))
                            .build();
                }
                return response;
            }
        }
        return chain.proceed(request);
    }
}
