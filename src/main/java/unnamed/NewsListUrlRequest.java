/*
 * Builds the news list request URL from the base URL, the user ids and the app version. It also
 * adds fixed sign, device and format values.
 */
package unnamed;

import android.text.TextUtils;

public class NewsListUrlRequest extends StatsEvent {

    @Override
    public String getEventUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(BrowserConstants.getNewsListUrl());
        sb.append("?u=" + BrowserConstants.getWid());
        sb.append("&uid2=" + BrowserConstants.getUid2());
        sb.append("&sign=" + "news_sdk");
        sb.append("&version=" + BrowserConstants.getAppVersion());
        sb.append("&device=" + 0);
        sb.append("&f=" + "json");
        // The enc parameter is added only when the helper returns a non-empty string; a null or
        // empty result simply omits it.
        String encParam = EncryptionHelper.encrypt();
        if (!TextUtils.isEmpty(encParam)) {
            sb.append("&enc=" + encParam);
        }
        return sb.toString();
    }
}
