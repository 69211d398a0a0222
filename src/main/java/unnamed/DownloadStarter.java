/*
 * Starts a download in one of two ways, chosen by the constructor. run drives a DownloadThread for
 * the DownloadInfo given to the first constructor, while start posts a DeferredTaskRunner for the
 * task given to the second. Each path reads its own field, which the other constructor leaves
 * null.
 */
package unnamed;

class DownloadStarter implements Runnable
{
	final DownloadInfo download;
	final DownloadTask task;

	DownloadStarter(DownloadInfo download)
	{
		this.download = download;
		this.task = null;
	}

	/** Saves the task through the downloads provider, which lists it and reports its completion. */
	DownloadStarter(DownloadTask task, String url, String cookies, String userAgent)
	{
		this.download = null;
		this.task = task;
	}

	void start()
	{
		ThreadPoolManager.getInstance().post(new DeferredTaskRunner(DownloadController.getInstance(), DownloadDatabase.getInstance(), task));
	}

	@Override
	public void run()
	{
		DownloadThread downloader = new DownloadThread(download.context, download.host, download, DownloadNotifier2.getInstance(download.context));
		
		downloader.startDownload();
	}

}
