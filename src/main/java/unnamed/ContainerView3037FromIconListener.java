package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3037;

/**
 * The source icon of a 3037 ad shows only once its picture loaded.
 */
public class ContainerView3037FromIconListener implements ImageLoadingListener {
    final ContainerView3037 container;

    public ContainerView3037FromIconListener(ContainerView3037 container) {
        this.container = container;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
