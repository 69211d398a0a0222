/*
 * Sets a decoded bitmap on an ImageView held through a weak reference. The update is skipped once
 * the view has been collected or the activity is gone. Load errors are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;

import java.lang.ref.WeakReference;

public class ImageLoadCallback2 extends BitmapRequestBuilder {
    final ChargingProtectActivity activity;
    final WeakReference viewRef;

    public ImageLoadCallback2(ChargingProtectActivity activity, WeakReference weakReference) {
        this.activity = activity;
        this.viewRef = weakReference;
    }

    @Override
    protected void onDecoded(String url, Bitmap bitmap) {
        ImageView imageView = (ImageView) this.viewRef.get();
        if (imageView != null && !ChargingProtectActivity.isActivityGone(this.activity)) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onError(String url, String error) {
    }
}
