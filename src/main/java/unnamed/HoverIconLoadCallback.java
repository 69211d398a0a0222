/*
 * Image-load callback for CaidouHoverButton. A decoded bitmap goes into the hover image only if
 * the weakly held view still exists, while a load error hides the whole hover button.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class HoverIconLoadCallback extends BitmapRequestBuilder  {

    final CaidouHoverButton hoverView;
    final WeakReference iconRef;

    HoverIconLoadCallback(CaidouHoverButton hoverView,WeakReference iconRef) {
        this.hoverView = hoverView;
        this.iconRef = iconRef;
    }

    @Override
    public void onDecoded(String url, Bitmap bitmap) {
        ImageView iconView = (ImageView) this.iconRef.get();
        if (iconView != null) {
            iconView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onError(String url, String msg) {
        hoverView.setVisibility(View.GONE);
    }

}
