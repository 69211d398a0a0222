/*
 * Image loading listener for ContainerView3041 that makes mImageView visible once loading ends,
 * whether the load completed, failed or was cancelled; onLoadingStarted does nothing. Each end
 * callback posts a Runnable to mImageView, so the visibility change runs through the view's queue
 * on the UI thread whatever thread calls the listener. Nothing is posted if mImageView is null at
 * that moment.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3041;

public class ContainerView3041ImageLoadListener implements ImageLoadingListener {
    final ContainerView3041 container;

    public ContainerView3041ImageLoadListener(ContainerView3041 view) {
        container = view;
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason failReason) {
        if (container.mImageView != null) {
            container.mImageView.post(new ContainerView3041ShowImageOnFailed(this));
        }
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        if (container.mImageView != null) {
            container.mImageView.post(new ContainerView3041ShowImageOnComplete(this));
        }
    }

    @Override
    public void onLoadingCancelled(String uri, View view) {
        if (container.mImageView != null) {
            container.mImageView.post(new ContainerView3041ShowImageOnCancelled(this));
        }
    }
}
