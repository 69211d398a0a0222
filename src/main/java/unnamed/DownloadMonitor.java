/*
 * Links download and notification events to template reloading: init registers the state and click
 * listeners, which post delayed messages to the shared handler, and that handler calls back into
 * the handle methods below.
 */
package unnamed;

import android.util.Log;

public class DownloadMonitor {

	static final boolean debug = SdkParams.isDebug();
	
	/**
	 * Created lazily by the first listener that posts; the no-argument Handler binds to the Looper
	 * of the thread that creates it.
	 */
	static DownloadHandler2 handler;
	
	private static final DownloadStateListener stateListener
		=new DownloadStateListener();
	
	private static final NotifyClickListener notifyListener
		=new NotifyClickListener();
	
	public static void init(){
		DownloadEventHub.addListener(stateListener);
		NewsBroadcastManager.addListener(notifyListener);
	}
	
	static void handleDownloadFinished(String downloadId){
		if (debug)
			Log.d("DownloadMonitor", "handleDownloadFinished downloadid:"+ downloadId);
	}
	
	static void handleInstallFinished(String downloadId){
		if (debug)
			Log.d("DownloadMonitor", "handleInstallFinished downloadid:"+ downloadId);
		// Reloads the memory cache entry for this id once its install completes.
		TemplateMemoryCache.load(downloadId);
	}
	
	static void handleInstalledNotifyClicked(String downloadId){
		if (debug)
			Log.d("DownloadMonitor", "handleInstalledNotifyClicked downloadid:"+ downloadId);
		TemplateMemoryCache.load(downloadId);
	}
}
