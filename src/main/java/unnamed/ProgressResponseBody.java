package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * Response body that is followed by a ProgressListener while it is read (download); contentStart
 * is where a ranged response begins in the whole file.
 */
final class ProgressResponseBody extends ResponseBody {
    private final ResponseBody delegate;
    final ProgressListener listener;
    final long contentStart;

    ProgressResponseBody(ResponseBody delegate, ProgressListener listener, long contentStart) {
        this.delegate = delegate;
        this.listener = listener;
        this.contentStart = contentStart;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        return delegate.source();
    }
}
