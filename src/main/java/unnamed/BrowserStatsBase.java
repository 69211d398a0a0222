/*
 * Shared report body for the browser show, click and download events; each subclass supplies only
 * the event URL.
 */
package unnamed;

public abstract class BrowserStatsBase extends StatsEventBase {
	private String adsId;
	private String source;
	private String responseData;
	private int requestNum;
	private int responseNum;
	private int closeType;

	public BrowserStatsBase(String adsId, String source, String responseData) {
		this.adsId = adsId;
		this.source = source;
		this.responseData = responseData;
	}

	public void setCloseType(int closeType) {
		this.closeType = closeType;
	}

	public void setRequestNum(int requestNum) {
		// The response count is always set equal to the request count.
		this.requestNum = requestNum;
		this.responseNum = requestNum;
	}

	@Override
	public StatsInfo getStatsInfo() {
		StatsInfo info = new StatsInfo();
		info.channel = "browser";
		info.bid = Md5Util.md5(source);
		info.os = 2;
		info.wid = BrowserConstants.getWid();
		info.adsId = adsId;
		info.closeType = closeType;
		info.advId = "";
		info.progress = "";
		info.packageName = BrowserConstants.getPackageName();
		info.appVersion = BrowserConstants.getAppVersion();
		info.pluginVersion = BrowserConstants.getPluginVersion();
		info.advsdkVersion = BrowserConstants.getAdvSdkVersion();
		info.serviceVer = "";
		info.responseNum = Integer.toString(responseNum);
		info.requestNum = Integer.toString(requestNum);
		info.httpCode = "200";
		info.responseData = responseData;
		return info;
	}
}
