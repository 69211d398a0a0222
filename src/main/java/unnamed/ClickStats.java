/*
 * Browser stats event whose URL is BrowserConstants' click URL.
 */
package unnamed;

public class ClickStats extends BrowserStatsBase {
	public ClickStats(String adsId, String source, String responseData) {
		super(adsId, source, responseData);
	}

	@Override
	public String getEventUrl() {
		return BrowserConstants.getClickUrl();
	}
}
