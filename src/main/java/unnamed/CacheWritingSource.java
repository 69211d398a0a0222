package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;
import okhttp3.internal.cache.CacheRequest;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;

/**
 * Wrap {@code source} and {@code sink} with the same param {@code editor}.
 */
final class CacheWritingSource implements Source {
    /**
     * The origin source, usually from network.
     */
    final BufferedSource source;
    /**
     * The writing editor, responsible for aborting.
     */
    final CacheRequest editor;
    /**
     * The writing sink, responsible for completion.
     */
    final BufferedSink sink;
    /**
     * Indicate whether writing is done.
     */
    boolean cacheDone;

    /**
     * Tees every read into the cache sink. cacheDone ensures the entry is either completed once or
     * aborted once.
     */
    CacheWritingSource(BufferedSource source, CacheRequest editor, BufferedSink sink) {
        this.source = source;
        this.editor = editor;
        this.sink = sink;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead;
        try {
            bytesRead = this.source.read(sink, byteCount);
        } catch (IOException e) {
            // A read error aborts the cache entry so that a partial copy is not kept.
            if (!cacheDone) {
                cacheDone = true; // Cache writing fail, abort it!
                this.editor.abort();
            }
            throw e;
        }

        if (bytesRead == -1) { // Stream is complete.
            if (!cacheDone) {
                cacheDone = true; // Cache response successfully.
                this.sink.close();
            }
            return -1;
        }
        // Copies only the bytes read by this call, which sit at the end of the caller's buffer,
        // e.g. 100 - 30 = 70.
        sink.copyTo(this.sink.buffer(), sink.size() - bytesRead, bytesRead); // Start position of the read-data
        this.sink.emitCompleteSegments();
        return bytesRead;
    }

    @Override
    public Timeout timeout() {
        return this.source.timeout();
    }

    @Override
    public void close() throws IOException {
        // On an early close, the entry is aborted unless Util.discard finishes within 100 ms.
        if (!cacheDone && !Util.discard(this, 100, TimeUnit.MILLISECONDS)) {
            cacheDone = true;
            this.editor.abort(); // Abort!
        }
        this.source.close();
    }
}
