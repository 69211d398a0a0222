package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo360.newssdkad.internal.banner.view.ContainerBanner;

/**
 * Banner image load: the loading text goes away once the image is shown, and the banner remembers
 * that its image is loaded.
 */
public class ImageLoadCallback5 implements ImageLoadingListener {
    final ContainerBanner banner;

    public ImageLoadCallback5(ContainerBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ContainerBanner.setImageLoaded(banner, false);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ContainerBanner.getLoadingView(banner).setVisibility(View.GONE);
            ContainerBanner.setImageLoaded(banner, true);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
