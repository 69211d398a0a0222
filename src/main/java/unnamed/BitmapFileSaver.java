/*
 * Writes a decoded bitmap to a fixed file as a JPEG at quality 100 and ignores load failures.
 * Write errors are printed, and the stream is closed in every case.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class BitmapFileSaver extends BitmapRequestBuilder {
	final ThemeManager holder;
	final File file;

	BitmapFileSaver(ThemeManager holder, File file) {
		this.holder = holder;
		this.file = file;
	}

	@Override
	protected void onDecoded(String cacheKey, Bitmap image) {
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(this.file));
			image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This also runs when opening the file failed, so bos may still be null here.
			CloseUtils.closeQuietly(bos);
		}
	}

	@Override
	protected void onError(String cacheKey, String uri) {

	}

}
