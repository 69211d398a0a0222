/*
 * Source placed between the wrapped body and its reader: each read copies the newly read bytes
 * into the owner's cache sink, and the finished flag makes the editor commit or abort at most once
 * across read and close.
 */
package unnamed;

import okio.Source;

import okio.Buffer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;
import okio.Timeout;

// Copies every byte read from the upstream source into the cache; commits at end of stream, aborts on failure.
class CacheTeeSource implements Source {
    final CacheResponseBody owner;
    final Source upstream;
    boolean finished;

    CacheTeeSource(final CacheResponseBody owner, final Source upstream) {
        this.owner			= owner;
        this.upstream		= upstream;
    }

    @Override
    public long read(
            final Buffer sink,
            final long byteCount) throws IOException {
        long bytesRead;
        try {
            bytesRead = upstream.read(sink, byteCount);
        } catch (IOException e) {
            if (!finished) {
                finished		= true;
                owner.cacheEditor.abort();
            }
            throw e;
        }
        if (bytesRead == -1L) {
            if (!finished) {
                finished		= true;
                owner.cacheSink.flush();
                owner.cacheSink.close();
                owner.cacheEditor.commit();
            }
            return -1L;
        }
        // upstream.read appended bytesRead bytes to the end of sink, so the copy starts at size
        // minus bytesRead; with 8192 bytes buffered and 1024 just read it copies offsets 7168 to
        // 8191. emitCompleteSegments pushes full segments to the file without waiting for close.
        sink.copyTo(owner.cacheSink.buffer(), sink.size() - bytesRead, bytesRead);
        owner.cacheSink.emitCompleteSegments();
        return bytesRead;
    }

    @Override
    public Timeout timeout() {
        return upstream.timeout();
    }

    @Override
    public void close() throws IOException {
        // Util.discard tries to read the rest within 100 ms; reaching end of stream commits
        // through read, otherwise the partial entry is aborted. The upstream is closed in both
        // cases.
        if (!finished && !Util.discard(this, 100, TimeUnit.MILLISECONDS)) {
            finished		= true;
            owner.cacheEditor.abort();
        }
        upstream.close();
    }

}
