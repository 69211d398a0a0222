/*
 * Image-load callback for the banner splash activity; only successful completion acts, while
 * start, failure and cancellation are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo360.newssdkad.activity.BannerSplashActivity;

public class BannerImageLoadListener implements ImageLoadingListener {
	final BannerSplashActivity activity;

    public BannerImageLoadListener(BannerSplashActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The ready flag is set even for a destroyed activity; only the UI update is skipped.
        BannerSplashActivity.setImageReady(activity, true);
        if(!BannerSplashActivity.isDestroyed(activity)){
            // Zero delay still defers BannerCloseTask to the handler's queue.
            activity.handler.postDelayed(new BannerCloseTask(this), 0L);
        }
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
}
