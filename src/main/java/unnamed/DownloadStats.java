/*
 * Browser stats event whose URL is BrowserConstants' download URL.
 */
package unnamed;

public class DownloadStats extends BrowserStatsBase {
	public DownloadStats(String adsId, String source, String responseData) {
		super(adsId, source, responseData);
	}

	@Override
	public String getEventUrl() {
		return BrowserConstants.getDownloadUrl();
	}
}
