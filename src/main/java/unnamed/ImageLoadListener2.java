/*
 * Callback for the image-share route. A decoded bitmap is sent through LxShareHelper.sendImage,
 * and a load error is reported as a failed image click with content type 3.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

final class ImageLoadListener2 extends BitmapRequestBuilder {
    final Context context;
    final String action;

    ImageLoadListener2(Context context,String action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public void onDecoded(String source, Bitmap bitmap) {
        LxShareHelper.sendImage(this.context, bitmap,action);
    }

    @Override
    public void onError(String source, String message) {
        LxShareHelper.reportClick(LxShareHelper.getAppCode(action), 3, 2);
    }
}
