/*
 * Snapshot of web view capability and login flags, serialized as a JSON string for the page. The
 * constructor reads every value from the NewsWebView once, and toJson writes them under the page's
 * own key names, adding a fixed "support" object.
 */
package unnamed;

import com.qihoo360.newssdk.ui.common.NewsWebView;

import org.json.JSONObject;

public class WebViewState {
    final NewsWebView webView;
    public int nativeImageSupport;
    public String supportAttention;
    public int newsPicMode;
    public int nativeNComment;
    public String monitorData;
    public int supportCmtNative;
    public String supportFeedback;
    public String supportCommentBarShare;
    public String supportCommentBarFavourite;
    public int supportGestureClose;
    public int login;
    public String loginInfo;
    public int h5HeaderTransparentHeight;

    /**
     * Flags are kept as 1 or 0 (numbers or text, as the page expects each key). Each value is read
     * once here, so later changes on the web view are not seen by toJson.
     */
    public WebViewState(NewsWebView newsWebView) {
        this.webView = newsWebView;
        this.nativeImageSupport = newsWebView.isNativeImageSupport() ? 1 : 0;
        this.supportAttention = newsWebView.isSupportAttention() ? "1" : "0";
        this.newsPicMode = newsWebView.isNewsPicMode() ? 1 : 0;
        this.nativeNComment = newsWebView.isNativeComment() ? 1 : 0;
        this.monitorData = newsWebView.getMonitorData();
        this.supportCmtNative = newsWebView.isSupportCmtNative() ? 1 : 0;
        this.supportFeedback = newsWebView.isSupportFeedback() ? "1" : "0";
        this.supportCommentBarShare = newsWebView.isSupportCommentBarShare() ? "1" : "0";
        this.supportCommentBarFavourite = newsWebView.isSupportCommentBarFavourite() ? "1" : "0";
        this.supportGestureClose = newsWebView.isSupportGestureColse() ? 1 : 0;
        this.login = newsWebView.isLogin(newsWebView.getContext()) ? 1 : 0;
        this.loginInfo = newsWebView.getLoginInfoQTJson(newsWebView.getContext());
        // The header height is copied as the int the web view returns, not turned into a flag.
        this.h5HeaderTransparentHeight = newsWebView.h5HeaderTransparentHeight();
    }

    /**
     * Builds a new JSONObject from the public fields on each call, so assigning a field before
     * calling changes the output.
     */
    public String toJson() {
        JSONObject rootJson = new JSONObject();
        // Keys differ from field names: for example, nativeNComment goes to "news_comment" and
        // loginInfo to "getLoginInfo". Flag types follow the constructor, so isSupportAttention is
        // the text "1" while isLogin is the number 1.
        JsonUtils2.putInt(rootJson, "isNativeImageSupport", this.nativeImageSupport);
        JsonUtils2.putString(rootJson, "isSupportAttention", this.supportAttention);
        JsonUtils2.putInt(rootJson, "news_pic_mode", this.newsPicMode);
        JsonUtils2.putInt(rootJson, "news_comment", this.nativeNComment);
        JsonUtils2.putString(rootJson, "getMonitorData", this.monitorData);
        JsonUtils2.putInt(rootJson, "isSupportCmtNative", this.supportCmtNative);
        JsonUtils2.putString(rootJson, "isSupportFeedback", this.supportFeedback);
        JsonUtils2.putString(rootJson, "isSupportCommentBarShare", this.supportCommentBarShare);
        JsonUtils2.putString(rootJson, "isSupportCommentBarFavourite", this.supportCommentBarFavourite);
        JsonUtils2.putInt(rootJson, "isSupportGestureColse", this.supportGestureClose);
        JsonUtils2.putInt(rootJson, "isLogin", this.login);
        JsonUtils2.putString(rootJson, "getLoginInfo", this.loginInfo);
        JsonUtils2.putInt(rootJson, "h5HeaderTransparentHeight", this.h5HeaderTransparentHeight);
        // The nested object always holds callDeepLink 1, giving "support":{"callDeepLink":1} in
        // the output.
        JSONObject supportJson = new JSONObject();
        JsonUtils2.putInt(supportJson, "callDeepLink", 1);
        JsonUtils2.putJsonObject(rootJson, "support", supportJson);
        return rootJson.toString();
    }
}
