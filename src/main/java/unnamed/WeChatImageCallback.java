/*
 * Turns the result of an asynchronous image load into a WeChat web page share, using the share
 * fields captured at construction. A decoded bitmap that is not recycled becomes the preview. A
 * null or recycled bitmap only shows a toast, and a load error falls back to the bundled share
 * icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class WeChatImageCallback extends BitmapRequestBuilder {
    final Context context;
    final String title;
    final String description;
    final String webpageUrl;
    final int scene;
    final String originalUrl;
    WeChatImageCallback(Context context, String title, String description, String webpageUrl, int scene, String originUrl) {
        this.context = context;
        this.title = title;
        this.description = description;
        this.webpageUrl = webpageUrl;
        this.scene = scene;
        this.originalUrl = originUrl;
    }

    @Override
    protected void onDecoded(String imgUrl, Bitmap bitmap) {
        // The bitmap passes to shareWebPageBitmap, which recycles it after sending.
        if (bitmap != null && !bitmap.isRecycled()) {
            WeChatShareHelper.shareWebPageBitmap(context, title, description, webpageUrl, bitmap, scene, originalUrl);
        } else {
            ToastHelper.getInstance().showToastRes(context, R.string.image_load_failed);
        }
    }

    @Override
    protected void onError(String imgUrl, String info) {
        // Unlike a bad decode, a load error still shares, with the bundled icon as the preview.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.more_menu_share);// 预览图
        if (bitmap != null) {
            WeChatShareHelper.shareWebPageBitmap(context, title, description, webpageUrl, bitmap, scene, originalUrl);
        }
    }
}
