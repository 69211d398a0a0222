/*
 * Relays GIF download events to the PhotoItemView's handler as message 1 on start, 2 on success
 * with a Bundle of file path and URL, and 3 on failure with the URL. handleMsg then handles them
 * on the handler's thread and can drop results for a URL no longer shown.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

class GifDownloadCallback implements DownloadManager.FileListener {
	final PhotoItemView view;

	GifDownloadCallback(PhotoItemView view) {
		this.view = view;
	}

	@Override
	public void onDownloadSuccess(String url, String filePath) {
		Message msg = view.handler.obtainMessage(2);
		Bundle bundle = new Bundle();
		bundle.putString("filePath", filePath);
		bundle.putString("fileUrl", url);
		msg.obj = bundle;
		msg.sendToTarget();
	}

	@Override
	public void onDownloadStart(String url) {
		view.handler.obtainMessage(1).sendToTarget();
	}

	@Override
	public void onDownloadFail(String url) {
		Message msg = view.handler.obtainMessage(3);
		msg.obj = url;
		msg.sendToTarget();
	}
}
