/*
 * Runs off the UI thread to look up the cached file for the image URL, then posts code 1 with that
 * File when it exists, else code 0, to the dialog's handler.
 */
package unnamed;

import android.os.Message;

import java.io.File;

class SaveImageTask2 implements Runnable {

	final ImageOperationDialog dialog;
	final String url;

	SaveImageTask2(ImageOperationDialog dialog, String url) {
		this.dialog = dialog;
		this.url = url;
	}

	@Override
	public void run() {
		File oldFile = BitmapUtil2.getCacheFile(url);

		if (oldFile != null && oldFile.exists()) {
			Message msg = dialog.handler.obtainMessage(1);
			msg.obj = oldFile;
			msg.sendToTarget();
		} else {
			Message msg = dialog.handler.obtainMessage(0);
			msg.sendToTarget();
		}
	}
}
