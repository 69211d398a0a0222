/*
 * Main-looper handler for task messages: code 1 completes a task with the payload's first element,
 * code 2 passes the whole payload to onProgressUpdate.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainHandler extends Handler {

	static final int MESSAGE_POST_RESULT = 1;

	public MainHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		ResultMessage message = (ResultMessage) msg.obj;
		switch (msg.what) {
		case MESSAGE_POST_RESULT:
			message.owner.finish(message.data[0]);
			break;
		case 2:
			message.owner.onProgressUpdate(message.data);
			break;
		default:
			break;
		}

	}

}
