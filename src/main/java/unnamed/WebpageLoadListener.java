/*
 * Callback for the remote thumbnail of a webpage share. It keeps title, description, URL and
 * action so that either outcome can finish the share through LxShareHelper.sendWebpage, which
 * recycles the bitmap it receives.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class WebpageLoadListener extends BitmapRequestBuilder {
    final Context context;
    final String title;
    final String description;
    final String url;
    final String action;

    WebpageLoadListener(Context context, String title, String description, String url, String action) {
        this.context = context;
        this.title = title;
        this.description = description;
        this.url = url;
        this.action = action;
    }

    @Override
    protected void onDecoded(String source, Bitmap bitmap) {
        // A null or already recycled bitmap cannot be scaled, so the share stops with a toast and
        // a failed webpage report.
        if (bitmap != null && !bitmap.isRecycled()) {
            LxShareHelper.sendWebpage(context, title, description, url, bitmap, action);
        } else {
            ToastManager.getInstance().show(context, R.string.wifi_share_open_failed);
            LxShareHelper.reportClick(LxShareHelper.getAppCode(action), 2, 2);
        }
    }

    @Override
    protected void onError(String source, String message) {
        // A load error still shares the page, using the bundled default_share image as the
        // thumbnail. Failure is reported only if decoding that resource returns null.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_share);
        if (bitmap != null) {
            LxShareHelper.sendWebpage(this.context, this.title, this.description, this.url, bitmap,action);
        } else {
            LxShareHelper.reportClick(LxShareHelper.getAppCode(action), 2, 2);
        }
    }
}
