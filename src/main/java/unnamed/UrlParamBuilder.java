/*
 * Appends product, an optional channel, an optional version name and wid query parameters to a
 * URL. Each starts with '&', so baseUrl is expected to hold a query already.
 */
package unnamed;

public class UrlParamBuilder {

	public static String appendClientParams(String baseUrl, boolean addChannel,
			boolean addVersion) {
		final StringBuffer sb = new StringBuffer(baseUrl);
		sb.append("&prd=examplebrowser")
				.append(addChannel ? "&chl=" + ScreenUtils.getChannel() : "")
				.append(addVersion ? "&verc=" + ScreenUtils.getVersionName() : "")
				.append("&wid=" + ScreenUtils.getWid());
		return sb.toString();
	}
}
