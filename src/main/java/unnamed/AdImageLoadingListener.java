/*
 * Image-loading callback that ties an ImageView's visibility to the outcome of its load. A
 * finished load makes the view VISIBLE and a failed one makes it GONE. Start and cancel leave the
 * view as it is.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.qihoo360.newssdkad.view.AdContainerBase;

public class AdImageLoadingListener implements ImageLoadingListener {


    final AdContainerBase container;
    final ImageView imageView;

    public AdImageLoadingListener(AdContainerBase container, ImageView imageView) {
        super();
        this.container = container;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Acts on the ImageView given at construction, not on the view argument the loader passes
        // in.
        this.imageView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
