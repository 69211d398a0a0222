/*
 * Adapts a failed DownloadInfo to PathProvider, so getUrl returns the failure JSON, which
 * buildInfoJson builds afresh on each call.
 */
package unnamed;

class FailureInfoSupplier implements PathProvider
{
	final DownloadInfo owner;
	final int errorCode;
	final String errorMessage;

	FailureInfoSupplier(DownloadInfo download, int errorCode, String errorMessage)
	{
		this.owner = download;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	@Override
	public String getUrl()
	{
		return owner.buildInfoJson(errorCode, errorMessage);
	}

}
