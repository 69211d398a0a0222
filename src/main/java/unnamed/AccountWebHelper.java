package unnamed;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.webkit.CookieManager;
import com.qihoo.webkit.CookieSyncManager;
import com.qihoo.webkit.WebSettings;

class AccountWebHelper {

    final WebViewFragment host;

    AccountWebHelper(WebViewFragment host) {
        this.host = host;
    }

    /**
     * 加载参数
     */
    public void loadArguments(Bundle args) {
        host.title = args.getString("title");
        host.originalUrl = args.getString("url");
        host.cookie = args.getString("Q");
        host.userAgent = args.getString("T");
        host.referer = args.getString("qid");
        //拼参
        Uri uri = Uri.parse(host.originalUrl);
        String skin = host.getString(StringResourceIds.qihoo_accounts_webview_dskin);
        String sysLang = host.getString(StringResourceIds.quc_lang);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(uri.getScheme()).authority(uri.getAuthority()).encodedQuery(uri.getEncodedQuery())
                .path(uri.getPath()).appendQueryParameter("dskin", skin)
                .appendQueryParameter("quc_lang", sysLang).appendQueryParameter("src", PassportConfig.getDefault().getAppId());
        host.originalUrl = builder.build().toString();
        loadWithCookies(host.originalUrl, host.cookie, host.userAgent);
    }

    /**
     * @param url    目标网页
     * @param cookie 携带客户端Q
     * @param token  携带客户端T
     */
    @SuppressLint("SetJavaScriptEnabled")
    void loadWithCookies(String url, String cookie, String token) {
        WebSettings settings = host.webView.getSettings();
        settings.setUserAgentString(
                new StringBuffer(settings.getUserAgentString())
                        .append(" qucsdk_i360_")
                        .append("APP_SIGN_ID")
                        .append("/")
                        .append(PassportConfig.getDefault().getAppId())
                        .append(" ver/")
                        .append("v1.5.4")
                        .toString()
        );
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(2);
        settings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        host.webView.setWebViewClient(new AccountWebViewClient(host));
        if (!TextUtils.isEmpty(cookie) && !TextUtils.isEmpty(token)) {
            CookieSyncManager.createInstance(host.getActivity().getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, "T=" + token + ";path=/; domain=360.cn; httponly");
            cookieManager.setCookie(url, "Q=" + cookie + ";path=/;domain=360.cn");
            CookieSyncManager.getInstance().sync();
        }
        host.webView.loadUrl(url);
    }

}
