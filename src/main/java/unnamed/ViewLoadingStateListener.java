package unnamed;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

/**
 * Maps load events to messages 1, 3 and 4. Cancellation sends nothing, so the spinner stays.
 */
class ViewLoadingStateListener implements ImageLoadingListener {

	final PhotoItemView view;

	ViewLoadingStateListener(PhotoItemView view) {
		this.view = view;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Applied at once, not queued: the loader may set a cached picture before a queued message ran, which would blank it.
		this.view.handleMsg(this.view.handler.obtainMessage(1));
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		Message msg = this.view.handler.obtainMessage(3);
		// The URI lets handleMsg ignore failures for another image.
		msg.obj = imageUri;
		msg.sendToTarget();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		this.view.handler.sendEmptyMessage(4);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
