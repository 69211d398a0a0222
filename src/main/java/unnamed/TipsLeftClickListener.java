/*
 * Left button of the mobile-data warning dialog; it broadcasts a pause for the config's download
 * id.
 */
package unnamed;

import android.view.View;

class TipsLeftClickListener implements View.OnClickListener {

	final DownloadConfig config;
	final VideoAdManager mgr;
	
	TipsLeftClickListener(VideoAdManager m, DownloadConfig c) {
		mgr = m;
		config = c;
	}
	
	@Override
	public void onClick(View v) {
		DownloadBroadcaster.sendOnPause(mgr.getDownloadId(config.fileUrl, config.fileMd5));
	}
}
