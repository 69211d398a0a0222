/*
 * Carries a loaded logo, its url and the target view from LogoLoadTask to AdapterHandler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LogoPayload {
    public Bitmap bitmap;
    public Object url;
    public ImageView imageView;
    public LogoPayload(ImageView imageView, Object url, Bitmap bitmap) {
        this.imageView = imageView;
        this.url = url;
        this.bitmap = bitmap;
    }
}
