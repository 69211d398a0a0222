/*
 * Response body that forwards type and length to a wrapped body and tees its source through
 * CacheTeeSource, which writes the bytes to output 0 of a cache editor as they are read.
 */
package unnamed;

import okio.Source;

import okio.BufferedSource;

import java.io.FileNotFoundException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

public class CacheResponseBody extends ResponseBody {
    private final ResponseBody delegate;
    /**
     * Editor and sink are package-visible because CacheTeeSource writes to, commits and aborts
     * them directly.
     */
    CacheEditor cacheEditor;
    BufferedSink cacheSink;
    private BufferedSource cachedSource;

    public CacheResponseBody(final ResponseBody delegate, final CacheEditor cacheEditor)
            throws FileNotFoundException {
        this.delegate			= delegate;
        this.cacheEditor		= cacheEditor;
        cacheSink				= Okio.buffer(Okio.sink(cacheEditor.getOutput(0)));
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
        // Built once, so every caller reads the same buffered tee and the cache sees each byte
        // only once.
        if (cachedSource == null) {
            cachedSource = Okio.buffer(wrapSource(delegate.source()));
        }
        return cachedSource;
    }

    private Source wrapSource(final Source source) {
        return new CacheTeeSource(this, source);
    }
}
