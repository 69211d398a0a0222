/*
 * Browser stats event whose URL is BrowserConstants' show URL.
 */
package unnamed;

public class ShowStats extends BrowserStatsBase {
	public ShowStats(String adsId, String source, String responseData) {
		super(adsId, source, responseData);
	}

	@Override
	public String getEventUrl() {
		return BrowserConstants.getShowUrl();
	}
}
