/*
 * Supplies an image for sharing, as a file path or a bitmap, together with a title; ShareData
 * reads it lazily.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageProvider {

	String getTitle();

	String getImagePath();

	Bitmap getBitmap();
	
}
