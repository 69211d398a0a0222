/*
 * Routes delayed messages to DownloadMonitor by what code: 0 download finished, 1 install
 * finished, 2 installed notification clicked; obj carries the download id.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class DownloadHandler2 extends Handler {
	public DownloadHandler2() {
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		case 0:
			DownloadMonitor.handleDownloadFinished((String) msg.obj);
			break;
		case 1:
			DownloadMonitor.handleInstallFinished((String) msg.obj);
			break;
		case 2:
			DownloadMonitor.handleInstalledNotifyClicked((String) msg.obj);
			break;
		default:
			break;
		}
	}
}
