/*
 * Uses a successful decode only as a trigger. It copies the raw cached bytes of the current
 * theme's image path into cacheFile, so the file keeps the original encoding rather than a
 * re-encoded bitmap. Failures are only printed.
 */
package unnamed;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

class StreamCopyCallback extends BitmapRequestBuilder {

	final ThemeManager holder;
	final File cacheFile;

	StreamCopyCallback(ThemeManager holder, File cacheFile) {
		this.holder = holder;
		this.cacheFile = cacheFile;
	}

	@Override
	protected void onDecoded(String cacheKey, Bitmap image) {
		InputStream is = CacheRequestHelper.openCacheStream(this.holder
				.getCurrentTheme().getImgpath());
		// With no cached stream, nothing is written.
		if (is != null) {
			BufferedSink sink = null;
			BufferedSource source = null;
			try {
				sink = Okio.buffer(Okio.sink(cacheFile));
				source = Okio.buffer(Okio.source(is));
				sink.writeAll(source);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				CloseUtils.closeQuietly(sink);
				CloseUtils.closeQuietly(source);
			}
		}
	}

	@Override
	protected void onError(String cacheKey, String uri) {

	}

}
