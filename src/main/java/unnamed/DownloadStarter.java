package unnamed;

/**
 * Thread-pool task that creates a DownloadThread for one download and starts it.
 */
class DownloadStarter implements Runnable
{
	final DownloadInfo download;

	DownloadStarter(DownloadInfo download)
	{
		this.download = download;
	}

	@Override
	public void run()
	{
		DownloadThread downloader = new DownloadThread(download.context, download.host, download, DownloadNotifier2.getInstance(download.context));
		
		downloader.startDownload();
	}

}
