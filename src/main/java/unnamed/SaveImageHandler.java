/*
 * Handles the SaveImageTask2 result on the dialog's handler: a positive code shows a toast, and
 * when the message carries a File, a MediaScanner is asked to index that path; code 0 does
 * nothing.
 */
package unnamed;

import android.os.Message;
import android.widget.Toast;

import java.io.File;

class SaveImageHandler implements MessageListener {

	final ImageOperationDialog dialog;

	SaveImageHandler(ImageOperationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMsg(Message msg) {
		try {
			if (msg.what > 0) {
				Toast.makeText(dialog.getContext(), "\u5df2\u4fdd\u5b58\u81f3sd\u5361360/images\u6587\u4ef6\u5939\u4e0b", Toast.LENGTH_SHORT).show();
				Object obj = msg.obj;
				if (obj != null && obj instanceof File) {
					File f = (File) obj;
					MediaScanner ms = new MediaScanner(dialog.getContext());
					ms.scanFile(f.getAbsolutePath(), null);
				}
			}

		} catch (Exception e) {
		}
	}
}
