/*
 * Reacts to download notification clicks. A downloaded-notification click is only logged. An
 * installed-notification click posts message code 2 to the shared DownloadMonitor handler after a
 * random 0 to 4999 ms delay, and that handler reloads the template cache for the id.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import java.util.Random;

class NotifyClickListener implements DownloadNotifyListener {

	@Override
	public void onDownloadClicked(String downloadId) {
		if (DownloadMonitor.debug)
			Log.d("DownloadMonitor", "onDownloadedNotifyClicked downloadid:"+ downloadId);
	}

	@Override
	public void onInstallClicked(String downloadId) {
		if (DownloadMonitor.debug)
			Log.d("DownloadMonitor", "onInstalledNotifyClicked downloadid:"+ downloadId);
		
		if (DownloadMonitor.handler == null) {
			DownloadMonitor.handler = new DownloadHandler2();
		}
		if (DownloadMonitor.handler != null) {
			Message message = DownloadMonitor.handler.obtainMessage();
			message.what = 2;
			message.obj = downloadId;
			
			final Random random = new Random(System.currentTimeMillis());
			final int time = random.nextInt(5000);
			DownloadMonitor.handler.sendMessageDelayed(message, time);
		}
	}
}
