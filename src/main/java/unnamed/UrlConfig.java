/*
 * Central source of server endpoint URLs. Most getters return a fixed string. The rest call
 * SdkParams.getOpenSdkMode() on every call and return an open-platform endpoint when it is true
 * and the regular one otherwise; nothing is cached, so a mode change applies to the next URL
 * requested. VERSION_NAME and VERSION_CODE are evaluated once, when the class is initialized.
 */
package unnamed;

public class UrlConfig {

    public static final String VERSION_NAME = SdkVersionInfo.versionName;
    /**
     * String concatenation turns versionCode into text; as a static final it keeps the value read
     * at class initialization.
     */
    public static final String VERSION_CODE = SdkVersionInfo.versionCode + "";

    public static final String getListUrl() {
        // Both modes use the same path on different hosts; getTabsUrl, getCityUrl and getConfigUrl
        // follow the same pattern.
        return SdkParams.getOpenSdkMode() ? "http://opensdk.feed.example" + "/sdkv2/list" : "http://sdk.feed.example" + "/sdkv2/list";
    }

    public static final String getVideoListUrl() {
        // A fixed endpoint, unaffected by the open SDK mode, like every getter here that does not
        // call SdkParams.
        return "http://sdk.k.video.example/video/list";
    }

    public static final String getRelateUrl() {
        return "http://m.feed.example/relate";
    }

    public static final String getDislikeUrl() {
        return "http://sdk.k.video.example/api/dislike";
    }

    public static final String getFeedUrl() {
        return "http://n.browser.example/l?m=feed";
    }

    public static final String getDetailUrl() {
        return "http://m.feed.example/detail";
    }

    public static final String getZcUrl() {
        return "http://u.api.feed.example" + "/article/zc";
    }

    public static final String getZcAddUrl() {
        return "http://u.api.feed.example" + "/article/zc_add";
    }

    public static final String getWeatherUrl() {
        return "http://g.sdk.feed.example" + "/sdkv2/weather";
    }


    public static final String getEconomyUrl() {
        return "http://sdk.feed.example/economy";
    }

    public static final String getAttentionAllUrl() {
        return "http://u.api.feed.example" + "/attention/getAll";
    }

    public static final String getAttentionActiveUrl() {
        return "http://u.api.feed.example" + "/attention/active";
    }

    public static final String getAttentionGetUrl() {
        return "http://u.api.feed.example" + "/attention/get";
    }

    public static final String getAttentionAddUrl() {
        return "http://u.api.feed.example" + "/attention/add";
    }

    public static final String getAccessTokenUrl() {
        // Always the open-platform host, whatever the mode.
        return "http://opensdk.feed.example" + "/sdkv2/access_token";
    }

    public static final String getDetectTagsUrl() {
        return "http://sdk.feed.example" + "/sdkv2/detecttags";
    }

    /**
     * 上传用户兴趣标签
     */
    public static final String getPostDetectTagsUrl() {
        return "http://sdk.feed.example" + "/sdkv2/postdetecttags";
    }

    public static final String getRightRecomUrl() {
        return "https://mbsug.ssl.search.example/right-recom";
    }

    public static final String getSrvCUrl() {
        // Pairs with getSrvC2Url: both switch host by mode and differ only in the last path
        // segment.
        return SdkParams.getOpenSdkMode() ? "http://openapi.feed.example/srv/c" : "http://api.feed.example/srv/c";
    }

    /**
     * 上报曝光日志
     */
    public static final String getDispGifUrl() {
        // getDispGifUrl, getClickGifUrl and getSrpGifUrl switch both the host and the path prefix
        // with the mode, and keep the same file name.
        return SdkParams.getOpenSdkMode() ? "http://s.stats.example/reader_open/disp.gif" : "http://res.stats.example/reader/disp.gif";
    }

    /**
     * 上报点击日志
     */
    public static final String getClickGifUrl() {
        return (SdkParams.getOpenSdkMode() ? "http://s.stats.example/reader_open/click.gif" : "http://res.stats.example/reader/click.gif");
    }

    public static final String getSrpGifUrl() {
        return (SdkParams.getOpenSdkMode() ? "http://s.stats.example/reader_open/srp.gif" : "http://res.stats.example/reader/srp.gif");
    }

    public static final String getSrvC2Url() {
        return SdkParams.getOpenSdkMode() ? "http://openapi.feed.example/srv/c2" : "http://api.feed.example/srv/c2";
    }

    public static final String getDoctorUrl() {
        return "http://api.feed.example/doctor";
    }

    /**
     * 频道气泡提示策略获取
     */
    public static final String getPopConfUrl() {
        SdkParams.getOpenSdkMode();
        return "http://sdk.feed.example/sdkv2/popconf";
    }

    public static final String getVideoDownloadConfUrl() {
        SdkParams.getOpenSdkMode();
        return "http://sdk.feed.example/sdkconf/videodownload";
    }

    /**
     * 获取策略
     */
    public static final String getPolicyUrl() {
        // Unlike the other mode-dependent getters, the open-mode branch here also changes the
        // final path segment, not just the host.
        return SdkParams.getOpenSdkMode() ? "http://opensdk.feed.example" + "/sdkv2/place" : "http://sdk.feed.example" + "/sdkv2/policy";
    }

    /**
     * 获取栏目
     */
    public static final String getTabsUrl() {
        return SdkParams.getOpenSdkMode() ? "http://opensdk.feed.example" + "/sdkv2/tabs" : "http://sdk.feed.example" + "/sdkv2/tabs";
    }

    public static final String getLocalUrl() {
        // The regular branch uses the host of getWeatherUrl, not the one getListUrl uses.
        return SdkParams.getOpenSdkMode() ? "http://opensdk.feed.example" + "/sdkv2/local" : "http://g.sdk.feed.example" + "/sdkv2/local";
    }

    public static final String getCityUrl() {
        return SdkParams.getOpenSdkMode() ? "http://opensdk.feed.example" + "/sdkv2/city" : "http://sdk.feed.example" + "/sdkv2/city";
    }

    public static final String getConfigUrl() {
        return SdkParams.getOpenSdkMode() ? "http://opensdk.feed.example" + "/sdkv2/config" : "http://sdk.feed.example" + "/sdkv2/config";
    }

    public static final String getShortUrl() {
        return "http://m.feed.example/service/shorturl";
    }

    public static final String getSqidUrl() {
        return "http://u.api.feed.example/user/sqid";
    }

    public static final String getDefaultUrl() {
        // Delegates to getCollectUrl, so changing getCollectUrl also changes this default.
        return getCollectUrl();
    }

    public static final String getCollectUrl() {
        return "http://c.browser.example/c/v2";
    }

}
