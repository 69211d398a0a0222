package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.webkit.CookieManager;
import com.qihoo.webkit.CookieSyncManager;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.WebViewClient;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;

class AccountWebViewClient extends WebViewClient {

    final WebViewFragment host;

    AccountWebViewClient(WebViewFragment host) {
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith("http") && !url.startsWith("https")) {
            if (url.startsWith("qucsdk://Client/accountCloseCancel")) {
                //点击取消
                Intent intent = new Intent();
                intent.putExtra("callbackurl", url);
                putUrlParams(intent, url);
                host.getResultHandler().onResult(host.getRequestCode(), 3, intent);
                host.getActivity().onBackPressed();
            } else if (url.startsWith("qucsdk://Client/accountCloseSuccess")) {
                //点击关闭
                Intent intent = new Intent();
                intent.putExtra("callbackurl", url);
                putUrlParams(intent, url);
                host.getResultHandler().onResult(host.getRequestCode(), 1, intent);
                host.getActivity().onBackPressed();
            } else if (url.startsWith("qucsdk://")) {
                //操作成功
                Intent intent = new Intent();
                intent.putExtra("callbackurl", url);
                putUrlParams(intent, url);
                try {
                    Uri uri = Uri.parse(url);
                    String qid = uri.getQueryParameter("qid");
                    if (qid != null && qid.equals(host.referer)) {
                        //同一个账号
                        HashMap<String, String> cookies = readCookies();
                        String cookieQ = TextUtils.isEmpty(cookies.get("Q")) ? "" : cookies.get("Q");
                        String cookieT = TextUtils.isEmpty(cookies.get("T")) ? "" : cookies.get("T");
                        intent.putExtra("Q", cookieQ);
                        intent.putExtra("T", cookieT);
                    }
                } catch (Throwable e) {
                }
                Toaster.getInstance().showToast(host.getActivity(), host.title + host.getString(StringResourceIds.qihoo_accounts_dialog_opt_succ));
                host.getResultHandler().onResult(host.getRequestCode(), 1, intent);
                host.getActivity().onBackPressed();
            } else if (url.startsWith("qucsdknotify://Client/goAccountGuard")) {
                //未安装卫士时，解码url参数后跳转下载
                if (!DownloadHelper.isGuardInstalled(host.getActivity())) {
                    String urlparams = Uri.parse(url).getQuery();
                    HashMap<String, String> map = new HashMap<>();
                    if (!TextUtils.isEmpty(urlparams)) {
                        String[] tmps = urlparams.split("\\&");
                        for (String tmp : tmps) {
                            String[] kv = tmp.split("=");
                            if (kv.length > 1) {
                                map.put(kv[0], kv[1]);
                            }
                        }
                    }
                    String guard_url = map.get("url");
                    guard_url = URLDecoder.decode(guard_url);
                    DownloadHelper.startGuardDownload(host.getActivity(), guard_url);
                }
            } else if (url.startsWith("qucsdknotify://")) {
                //提示
                Intent intent = new Intent();
                intent.putExtra("callbackurl", url);
                putUrlParams(intent, url);
                host.getResultHandler().onResult(host.getRequestCode(), 2, intent);
                host.getActivity().onBackPressed();
            }
        } else {
            if (isAccountHost(url)) {
                return false;
            } else {
                //跳第三方网页
                UrlLauncher.openUrl(host.getActivity(), url);
            }
        }
        return true;
    }

    private static boolean isAccountHost(String url) {
        String hostName = Uri.parse(url).getHost();
        return hostName != null && hostName.toLowerCase(Locale.US).endsWith(".360.cn");
    }

    /**
     * 读取url参数
     */
    void putUrlParams(Intent intent, String url) {
        try {
            Uri uri = Uri.parse(url);
            String params = uri.getQuery();
            if (!TextUtils.isEmpty(params)) {
                String[] tmps = params.split("\\&");
                for (String tmp : tmps) {
                    String[] kv = tmp.split("=");
                    if (kv.length > 1) {
                        intent.putExtra(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 读取Q、T cookie
     */
    HashMap<String, String> readCookies() {
        HashMap<String, String> result = new HashMap<>();
        CookieSyncManager.createInstance(host.getActivity().getApplicationContext());
        CookieSyncManager.getInstance().sync();
        String cookieString = CookieManager.getInstance().getCookie(host.originalUrl);
        if (!TextUtils.isEmpty(cookieString)) {
            String[] cookies = cookieString.split(";");
            for (String cookie : cookies) {
                cookie = cookie.trim();
                if (cookie.startsWith("T=")) {
                    result.put("T", cookie.substring(2));
                }
                if (cookie.startsWith("Q=")) {
                    result.put("Q", cookie.substring(2));
                }
            }
        }
        return result;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (host.getActivity() == null || !host.isActive()) {
            return;
        }
        host.loadingView.setVisibility(View.VISIBLE);
        host.closeImageView.setVisibility(View.GONE);
        host.rightView.setOnClickListener(null);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (host.getActivity() == null || !host.isActive()) {
            return;
        }
        host.loadingView.setVisibility(View.GONE);
        host.closeImageView.setVisibility(View.VISIBLE);
        host.rightView.setOnClickListener(host);
    }

}
