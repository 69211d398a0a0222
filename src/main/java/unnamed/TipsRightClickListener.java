/*
 * Right button of the mobile-data warning dialog; it starts the download with the handler, flags
 * and install type captured when the dialog was built.
 */
package unnamed;

import android.view.View;

class TipsRightClickListener implements View.OnClickListener {
	
	final DownloadHandler3 handler;
	final DownloadConfig config;
	final boolean isToInstall;
	final boolean isSclient;
	final int installType;
	final VideoAdManager mgr;
	
	TipsRightClickListener(VideoAdManager m, DownloadHandler3 h, DownloadConfig c, boolean b1, boolean b2, int a) {
		mgr = m;
		handler = h;
		config = c;
		isToInstall = b1;
		isSclient = b2;
		installType = a;
	}
	
	@Override
	public void onClick(View v) {
		mgr.callDownloadApp(handler, config, isToInstall, isSclient, installType);
	}
}
