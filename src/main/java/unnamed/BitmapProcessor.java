package unnamed;

import android.graphics.Bitmap;

/** Changes a loaded bitmap before it is shown. */
public interface BitmapProcessor {
    Bitmap process(Bitmap bitmap);
}
