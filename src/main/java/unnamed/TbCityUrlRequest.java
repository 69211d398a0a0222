/*
 * Builds the tbcity request URL from its base URL, the user ids and the app version. It also adds
 * fixed sign, device and c=tbcity values, and unlike the news list request it sends no encrypted
 * parameter.
 */
package unnamed;

public class TbCityUrlRequest extends StatsEvent {

    @Override
    public String getEventUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(BrowserConstants.getTbCityUrl());
        sb.append("?u=" + BrowserConstants.getWid());
        sb.append("&uid2=" + BrowserConstants.getUid2());
        sb.append("&sign=" + "news_sdk");
        sb.append("&version=" + BrowserConstants.getAppVersion());
        sb.append("&device=" + 0);
        sb.append("&c=tbcity");
        return sb.toString();
    }
}
