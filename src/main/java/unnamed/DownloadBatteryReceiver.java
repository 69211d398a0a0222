/*
 * One-shot receiver that handleDownloadClick registers for the battery broadcast; it either starts
 * the captured download through callDownloadApp or broadcasts a cancel for its download id.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadBatteryReceiver extends BroadcastReceiver {
	
	final VideoAdManager mgr;
	final DownloadHandler3 handler;
	final DownloadConfig config;
	final boolean isToInstall;
	final boolean isSclient;
	final int installType;
	
	DownloadBatteryReceiver(final VideoAdManager m, final DownloadHandler3 h, final DownloadConfig c, final boolean b1, final boolean b2, final int i) {
		super();
		
		mgr = m;
		handler = h;
		config = c;
		isToInstall = b1;
		isSclient = b2;
		installType = i;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int currentlevel = intent.getExtras().getInt("level");
		int total = intent.getExtras().getInt("scale");
		// Level is scaled to a percentage: level 25 of scale 50 gives 50, which starts the
		// download, while exactly 30 cancels.
		if (currentlevel * 100 / total > 30) {
			// 大于30的时候才能下载应用
			mgr.callDownloadApp(handler, config, isToInstall, isSclient, installType);
		} else {
			DownloadBroadcaster.sendOnCancel(mgr.getDownloadId(config.fileUrl, config.fileMd5));
		}
		// Unregistering here makes the receiver act once per click, since battery updates keep
		// arriving otherwise.
		context.unregisterReceiver(this);
	}
}
