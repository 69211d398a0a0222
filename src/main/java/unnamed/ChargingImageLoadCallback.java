/*
 * Sets a downloaded bitmap on an ImageView held only through a weak reference, so a pending
 * download does not keep the view alive. Nothing is set when the view has been collected or the
 * activity is gone. Errors are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;

import java.lang.ref.WeakReference;

public class ChargingImageLoadCallback extends BitmapRequestBuilder
{
    final ChargingProtectActivity activity;
    final WeakReference imageRef;

    public ChargingImageLoadCallback(ChargingProtectActivity activity, WeakReference imageRef)
    {
        this.activity = activity;
        this.imageRef = imageRef;
    }

    @Override
    protected void onDecoded(String url, Bitmap bitmap)
    {
        // The raw WeakReference is cast unchecked, so it must refer to an ImageView.
        ImageView imageview = (ImageView)imageRef.get();
        if(imageview != null && !ChargingProtectActivity.isActivityGone(activity))
            imageview.setImageBitmap(bitmap);
    }

    @Override
    protected void onError(String url, String error)
    {
    }
}
