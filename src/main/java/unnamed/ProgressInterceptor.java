package unnamed;

import java.io.IOException;

/**
 * An interceptor handles the progress listener.
 */
final class ProgressInterceptor implements gmy {
    @Override
    public gnp a(gmz chain) throws IOException {
        gnk request = chain.a();
        ProgressListener listener = null;
        if (request.e() instanceof ImageRequest) {
            ImageRequest imageRequest = (ImageRequest) request.e();
            listener = imageRequest.getProgressListener();
        }
        if (listener != null) {
            // With a request body, progress follows the upload, and the response is passed back
            // unwrapped.
            if (request.d() != null) {
                // Wrap RequestBody to read progress!
                return chain.a(request.f().a(request.b(), new ProgressRequestBody(request.d(), listener)).c());
            } else {
                gnp response = chain.a(request);
                // Wrap ResponseBody to read progress!
                if (response.h() != null) {
                    // The start parsed from the Range header is passed along so progress can count
                    // from there.
                    long contentStart = ImageUtils.parseRangeStart(request.a("Range"));
                    return response.i()
                            .a(new ProgressResponseBody(response.h(), listener, contentStart))
                            .a();
                }
                // A response with no body has nothing to track.
                return response;
            }
        }
        return chain.a(request);
    }
}
