package unnamed;

/**
 * Thread-pool task that creates a DownloadThread for one download and starts it.
 */
class DownloadStarter implements Runnable
{
	final DownloadInfo download;
	final DownloadTask task;

	DownloadStarter(DownloadInfo download)
	{
		this.download = download;
		this.task = null;
	}

	/** Fetches the task at once, outside the downloads provider. */
	DownloadStarter(DownloadTask task, String url, String cookies, String userAgent)
	{
		this.download = null;
		this.task = task;
	}

	void start()
	{
		task.start();
	}

	@Override
	public void run()
	{
		DownloadThread downloader = new DownloadThread(download.context, download.host, download, DownloadNotifier2.getInstance(download.context));
		
		downloader.startDownload();
	}

}
