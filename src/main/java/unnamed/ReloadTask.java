/*
 * doInBackground calls scan and then notifyChanges on the held DownloadNotifier2 and returns null.
 * The constructor passes its params straight to BackgroundTask2.
 */
package unnamed;

class ReloadTask extends BackgroundTask2 {
	final DownloadNotifier2 scanner;

	ReloadTask(DownloadNotifier2 downloadNotifier, Object... params) {
		super(params);
		this.scanner = downloadNotifier;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		this.scanner.scan();
		this.scanner.notifyChanges();
		return null;
	}
}
