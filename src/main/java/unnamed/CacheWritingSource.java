package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Wrap {@code source} and {@code sink} with the same param {@code editor}.
 */
final class CacheWritingSource implements gsz {
    /**
     * The origin source, usually from network.
     */
    final gsg source;
    /**
     * The writing editor, responsible for aborting.
     */
    final god editor;
    /**
     * The writing sink, responsible for completion.
     */
    final gsf sink;
    /**
     * Indicate whether writing is done.
     */
    boolean cacheDone;

    /**
     * Tees every read into the cache sink. cacheDone ensures the entry is either completed once or
     * aborted once.
     */
    CacheWritingSource(gsg source, god editor, gsf sink) {
        this.source = source;
        this.editor = editor;
        this.sink = sink;
    }

    @Override
    public long a(gsd sink, long byteCount) throws IOException {
        long bytesRead;
        try {
            bytesRead = this.source.a(sink, byteCount);
        } catch (IOException e) {
            // A read error aborts the cache entry so that a partial copy is not kept.
            if (!cacheDone) {
                cacheDone = true; // Cache writing fail, abort it!
                this.editor.a();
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
        sink.a(this.sink.c(), sink.b() - bytesRead, bytesRead); // Start position of the read-data
        this.sink.v();
        return bytesRead;
    }

    @Override
    public gta a() {
        return this.source.a();
    }

    @Override
    public void close() throws IOException {
        // On an early close, the entry is aborted unless gnx.a finishes within 100 ms.
        if (!cacheDone && !gnx.a(this, 100, TimeUnit.MILLISECONDS)) {
            cacheDone = true;
            this.editor.a(); // Abort!
        }
        this.source.close();
    }
}
