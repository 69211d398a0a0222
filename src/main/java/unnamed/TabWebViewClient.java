package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.SingleTabActivity;
import com.qihoo.expressbrowser.browser.tab.CustomWebView;
import com.qihoo.webkit.HttpAuthHandler;
import com.qihoo.webkit.RenderProcessGoneDetail;
import com.qihoo.webkit.SslErrorHandler;
import com.qihoo.webkit.WebResourceError;
import com.qihoo.webkit.WebResourceRequest;
import com.qihoo.webkit.WebResourceResponse;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.WebView.HitTestResult;
import com.qihoo.webkit.WebViewClient;
import com.qihoo.webkit.extension.QwSdkManager;
import com.qihoo360.newssdk.view.action.ActionJump;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class TabWebViewClient extends WebViewClient
{

    /**
     * Tag used by AppLogger.info in onLoadResource; the other log calls spell the tag out.
     */
    private final String logTag = "TabWebViewClient";
    Context context;
    BrowserTab tab;
    /**
     * Certificate digests the user chose to continue past; onReceivedSslError lets any error whose
     * digest is in this set proceed without a dialog. It is null until SslProceedListener first
     * adds to it.
     */
    HashSet<String> trustedSslHosts;
    /**
     * Maps a digest to the SslErrorHandlers that arrived while a dialog for that digest was
     * already open; the key's presence marks the open dialog, and resolveSslErrors removes it and
     * settles the queued handlers.
     */
    private HashMap<String, List<SslErrorHandler>> pendingSslHandlers;
    private Boolean jsSuspendedForLocalFile;
    /**
     * Latest HTTP auth dialog and the handler it answers; showHttpAuthDialog sets both.
     */
    AlertDialog currentDialog;
    HttpAuthHandler pendingAuthHandler;
    private static final Pattern torrentUrlPattern = Pattern.compile("^(http://\\S+|https://\\S+)\\.torrent");
    /**
     * Schemes handed to the download manager when the Xunlei setting is on; each prefix needs at
     * least one non-space character after it, so a bare magnet: does not match.
     */
    private static final Pattern downloadSchemePattern = Pattern.compile("^(ftp://\\S+|thunder:\\S+|emule:\\S+|ed2k:\\S+|magnet:\\S+|xunleiapp:\\S+)");

    /**
     * Registers stateListener with ActivityLifecycleManager for this context;
     * unregisterStateListener must be called when the tab goes away, otherwise the listener stays
     * registered.
     */
    public TabWebViewClient(Context ctx, BrowserTab tab)
    {
        this.currentDialog = null;
        this.pendingAuthHandler = null;
        this.stateListener = new AuthDialogConfigListener(this);
        this.context = ctx;
        this.tab = tab;
        ActivityLifecycleManager.getInstance().addListener(this.context, this.stateListener);
        this.jsSuspendedForLocalFile = false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String urlString)
    {
        // Extra clients only see the current tab's navigations, and their return values are
        // ignored; only the code below decides the result.
        if (TabManager.getInstance().isCurrentTab(this.tab)) {
            List<WebViewClient> clients = TabManager.getInstance().getWebViewClients();
            for(int i = 0; i < clients.size(); i++) {
                clients.get(i).shouldOverrideUrlLoading(webView, urlString);
            }
        }
		CustomWebView webview = (CustomWebView)webView;

        try
        {
            HitTestResult hitTestResult = webview.getHitTestResult();
            // A hit-test type other than 0 (unknown) means the web view reports a known element
            // under the last touch; only then may video detail URLs be opened in-app, which
            // consumes the navigation.
            if (hitTestResult != null && hitTestResult.getType() != 0
                    && (AppJumpUtils.openVideoDetail(context, urlString) || AppJumpUtils.openVideoDetailByConfig(context, urlString))) {
                return true;
            }

            // appendSearchParams may rewrite the URL; every check below uses the rewritten,
            // trimmed value, while the extra clients above received the raw one.
            String url = UrlHelper.appendSearchParams(urlString).trim();
            AppLogger.verboseFormatted("lbs",  "url = " + url);

            if (UrlHelper.schemePattern.matcher(url).matches())
            {
                if (this.jsSuspendedForLocalFile && !url.startsWith("file://")) {
                    webView.getSettings().setJavaScriptEnabled(AppSettings.getInstance().isJavascriptEnabled());
                    this.jsSuspendedForLocalFile = false;
                }

                return super.shouldOverrideUrlLoading(webview, url);
            }

            // Account SDK callback pages: close success logs out and returns false, so the web
            // view loads the URL itself. The other callbacks show a toast, may finish a
            // SingleTabActivity host, and then fall through to the scheme checks below. Only the
            // close, password-change and mobile-change cases set RESULT_OK before finishing.
            if(url.startsWith("qucsdk://Client/accountCloseSuccess")){
                //注销成功
                AccountManager.getInstance().logout(context);
                ToastManager.getInstance().show(context, "账号注销成功！");
                if (this.context instanceof SingleTabActivity) {
                    Intent intent = new Intent();
                    ((Activity)this.context).setResult(Activity.RESULT_OK, intent);
                    ((Activity)this.context).finish();
                }

                return false;
            }
            // Matched with contains rather than startsWith, so this marker may appear anywhere in
            // the URL.
            if(url.contains("qucsdk://Client/accountCloseCancel")){
                //取消注销
                ToastManager.getInstance().show(context, "已取消账号注销");
				if (this.context instanceof SingleTabActivity) {
                    ((Activity)this.context).finish();
                }
            }

            if(url.startsWith("qucsdk://Client/modifyPwdSuccess")){
                AccountManager.getInstance().logout(context);
                ToastManager.getInstance().show(context, "密码修改成功，请重新登录！");
                if (this.context instanceof SingleTabActivity) {
                    Intent intent = new Intent();
                    ((Activity)this.context).setResult(Activity.RESULT_OK, intent);
                    ((Activity)this.context).finish();
                }
            }

            if(url.startsWith("qucsdk://Client/changeMobileSuccess")){
                ToastManager.getInstance().show(context, "手机号修改成功，请重新登录！");
                if (this.context instanceof SingleTabActivity) {
                    Intent intent = new Intent();
                    ((Activity)this.context).setResult(Activity.RESULT_OK, intent);
                    ((Activity)this.context).finish();
                }
            }

            if(url.startsWith("qucsdk://Client/setPasswordSuccess")){
                ToastManager.getInstance().show(context, "已更改为新密码，请重新登录！");
                if (this.context instanceof SingleTabActivity) {
                    ((Activity)this.context).finish();
                }
            }

            // Internal schemes return false so the web view loads them itself.
            if (url.startsWith("content:") || url.startsWith("about") || url.startsWith("chrome:")|| url.startsWith("chrome-native:")) {
                return false;
            } else if (startActivityForUrl(url)) {
                // An external app or the downloader took the URL. If the tab has no history and is
                // still showing exactly this URL, it was opened only for the hand-off and is
                // closed.
                if (!this.tab.canGoBack() && TextUtils.equals(this.tab.getCurrentUrl(), url)) {
                    TabManager.getInstance().closeTab(this.tab);
                }
                return true;
            } else if (this.tab.handleDownloadScheme(webview, url)) {
                return true;
            } else if (url.startsWith("mttbrowser://") && handleShareUrl(url, webview)){
                return true;

            } else if (url.startsWith("mqqapi://share/") && handleSourceTypeUrl(url, webview)){
            	return true;
            } else if (url.startsWith("sinaweibo://browser")) {
                return true;
            }
            
        }
        catch (Exception e)
        {
            AppLogger.errorWithCrashSave("TabWebViewClient", "webviewtab.shouldOverrideUrlLoading have error", e);
        }

        // Every URL not returned from above, including after an exception, is reported as handled,
        // so the web view does not load it.
        return true;
    }
    
    @Override  
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {  
        try {
            String url = request.getUrl().toString();
            // Only main-frame requests for pages other than the new-tab page are checked; in night
            // mode the tab's flag is cleared and the bundled CrashPages HTML is returned. Any
            // throwable falls back to the default response.
            if (request.isForMainFrame() && !UrlHelper.isNewTabUrl(url)) {
                boolean isNightMode = tab.isNightMode();
                if (isNightMode) {
                    tab.setNightModeFlag(false);
                    ByteArrayInputStream bais = new ByteArrayInputStream(CrashPages.getCrashPageHtml());
                    return new WebResourceResponse("text/html", "UTF-8",bais);
                }
            }
        } catch (Throwable e) {

        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onLoadResource(WebView webview, String urlString)
    {
        try
        {
            AppLogger.info(this.logTag, "webviewtab.onLoadResource url is: " + urlString);

            if (urlString != null && urlString.length() != 0)
            {
                // URLs the tab cannot navigate to are offered to external apps; if that succeeds
                // while the tab has no current URL, the tab was empty and is closed.
                if (!UrlHelper.isNavigableUrl(urlString)) {
					// These internal schemes and local files are left to load and are never passed
					// to startActivityForUrl.
					if (urlString.startsWith("content:") || urlString.startsWith("about") || urlString.startsWith("chrome:") || urlString.startsWith("chrome-native:") || urlString.startsWith("file://")) {
                        // do nothing
                    }
                    else if (startActivityForUrl(urlString) &&
                            tab != null && TextUtils.isEmpty(tab.getCurrentUrl())) {
                        TabManager.getInstance().closeTab(tab);
                    }
                }
            }
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
    {
        // about:blank replays onPageStarted with no favicon, so the tab's page state is reset for
        // it as well.
        if ("about:blank".equals(url)) { 
            onPageStarted(view, url, null);
        }
        // With the system WebView, a new-tab URL is replaced by the view's original URL before it
        // is recorded and forwarded.
        if (QwSdkManager.useSystemWebView() && UrlHelper.isNewTabUrl(url)) {
            url = view.getOriginalUrl();
        }
        SafePayGuardChannel.postRecord(this.context, url, 0, null);

        if (TabManager.getInstance().isCurrentTab(this.tab)) {
            List<WebViewClient> clients = TabManager.getInstance().getWebViewClients();
            for(int i = 0; i < clients.size(); i++) {
                clients.get(i).doUpdateVisitedHistory(view, url, isReload);
            }
        }

        BrowserTab curTab = TabManager.getInstance().getCurrentTab();
        // A null or "none" referrer policy on the current tab becomes an empty string before
        // openUrl below; with no current tab, an empty string is passed instead.
        if(curTab != null && (curTab.getReferrerPolicy() == null || curTab.getReferrerPolicy().equals("none"))) {
            curTab.setReferrerPolicy("");
        }
        // Views are pruned and a forced reload flagged before openUrl, which receives the current
        // tab's referrer policy rather than the visited URL.
        this.tab.pruneViews();
        this.tab.setForceReload(true);
        this.tab.openUrl(curTab == null ? "" : curTab.getReferrerPolicy());

        // Night mode is reapplied from ThemeManager after every history update.
        this.tab.setNightMode(ThemeManager.getInstance().isNightMode());
    }

    @Override
    public void onPageStarted(WebView webview, String urlString, Bitmap favicon)
    {
        // Same new-tab URL substitution as in doUpdateVisitedHistory.
        if (QwSdkManager.useSystemWebView() && UrlHelper.isNewTabUrl(urlString)) {
            urlString = webview.getOriginalUrl();
        }
        BrowserTab curTab = TabManager.getInstance().getCurrentTab();
        if(curTab != null) {
            // Unless the policy is "none", the current tab's referrer becomes the URL it was
            // showing, read before setOverrideUrl and resetPageState run below.
            if(!"none".equals(curTab.getReferrerPolicy())){
                curTab.setReferrerPolicy(curTab.getCurrentUrl());
            }
        }
        if (webview != null && urlString != null) {
            if (urlString.startsWith("file://")) {
                webview.getSettings().setJavaScriptEnabled(false);
                this.jsSuspendedForLocalFile = true;
            }
            else if (this.jsSuspendedForLocalFile) {
                webview.getSettings().setJavaScriptEnabled(AppSettings.getInstance().isJavascriptEnabled());
            }
        }
        // The started URL is kept as the override URL until onPageFinished clears it; pending URL
        // and page index, which onReceivedError fills with the error description and code, are
        // reset.
        tab.setOverrideUrl(urlString);
        this.tab.setPendingUrl("");

        this.tab.setPageIndex(0);
        this.tab.resetPageState();

        // For a new-tab subpage with no page view yet, native data from TabManager may name
        // another URL: original_native_view_url_key is moved out of the bundle and passed to
        // ActionJump, together with this URL and the tab id.
        if (UrlHelper.isNewTabSubpage(urlString)) {
        	if (null == this.tab.getPageView(urlString)) {
                try {
                    Bundle bundle = TabManager.getInstance().loadNativeData(urlString);
                    if (null == bundle) {
                        // do nothing
                    } else {
                        bundle.putString("chrome_native_view_url_key", urlString);
                        bundle.putInt("original_native_view_relate_tab_key", tab.getId());
                        String targetUrl = null;
                        if (bundle.get("original_native_view_url_key") instanceof String) {
                            targetUrl = bundle.getString("original_native_view_url_key");
                            bundle.remove("original_native_view_url_key");
                        }
                        // No jump happens unless the bundle held a non-empty String under that
                        // key.
                        if (!TextUtils.isEmpty(targetUrl)) {
                            ActionJump.actionJumpUrl(context, targetUrl, bundle);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        	}
        }

        // Extra clients receive the substituted URL, after the tab's own state was updated.
        if (TabManager.getInstance().isCurrentTab(this.tab)) {
            List<WebViewClient> clients = TabManager.getInstance().getWebViewClients();
            for(int i = 0; i < clients.size(); i++) {
                clients.get(i).onPageStarted(webview, urlString, favicon);
            }
        }

        // 记录上一个页面的URL
        IntentUtils.ignore("last_url", urlString);
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
    {
        // The description and error code go into the pending URL and page index fields; the next
        // onPageStarted resets them to empty and 0.
        this.tab.setPendingUrl(description);
        this.tab.setPageIndex(errorCode);

        // Errors for new-tab URLs are recorded on the tab but not forwarded.
        if (UrlHelper.isNewTabUrl(failingUrl)) {
            return;
        }

        if (TabManager.getInstance().isCurrentTab(this.tab)) {
            List<WebViewClient> clients = TabManager.getInstance().getWebViewClients();
            for(int i = 0; i < clients.size(); i++) {
                clients.get(i).onReceivedError(webview, errorCode, description, failingUrl);
            }
        }

    }

	@Override
    public void onReceivedError(WebView view,
            WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

	@Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
            WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend)
    {
        // Form resubmission is always confirmed without asking; dontResend is never sent.
        resend.sendToTarget();
    }

    @Override
    public void onPageFinished(WebView webview, String url)
    {
        if (QwSdkManager.useSystemWebView() && UrlHelper.isNewTabUrl(url)) {
            url = webview.getOriginalUrl();
        }
        // Clears the override URL set in onPageStarted and saves the tab state.
        tab.setOverrideUrl("");
        tab.saveState();

        if (TabManager.getInstance().isCurrentTab(this.tab)) {
            List<WebViewClient> clients = TabManager.getInstance().getWebViewClients();
            for(int i = 0; i < clients.size(); i++) {
                clients.get(i).onPageFinished(webview, url);
            }
        }
        else {
            // A background tab that finished a page other than the new-tab page is paused; new-tab
            // pages are left running.
            if (!UrlHelper.isNewTabUrl(url)) {
                this.tab.onPause();
            }
        }
        // Token injection and the location hook run for every finished page, current tab or not;
        // errors from the hook are logged with a crash save.
        WebAppSchemeHandler.injectToken(tab);
		CustomWebView cv = (CustomWebView)webview;
        try{
            WebLocationHook.injectLocationHook(cv, url, false);
        }catch (Exception e){
            AppLogger.errorWithCrashSave("TabWebViewClient", "webviewtab.onPageFinished have error", e);
        }

        tab.setNightMode(ThemeManager.getInstance().isNightMode());
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
            String realm)
    {

        String username = null;
        String password = null;

        // If the WebView has already reported any credentials on an authentication failure,
        // use them on the first attempt.
        if (handler.useHttpAuthUsernamePassword() && view != null) {
            // Stored credentials are used only when the handler allows it and the view returns
            // exactly a username and password pair.
            String[] selected = view.getHttpAuthUsernamePassword(host, realm);
            if (selected != null && selected.length == 2) {
                username = selected[0];
                password = selected[1];
            }
        }

        // If we have no credentials to offer, bring up the dialog
        if (username == null || password == null) {
            // With no stored credentials, a prompt is shown only for the current tab or a new tab;
            // background tabs cancel the request.
            if (TabManager.getInstance().isCurrentTab(this.tab) || this.tab.isNewTab()) {
            	CustomWebView wv = (CustomWebView)view;
                showHttpAuthDialog(handler, host, realm, (String)null, null, null, 0, wv);
            } else {
                handler.cancel();
            }
        } else {
            handler.proceed(username, password);
        }

    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        // Zoom changes are forwarded only for the current tab.
        if (TabManager.getInstance().isCurrentTab(this.tab)) {
            List<WebViewClient> clients = TabManager.getInstance().getWebViewClients();
            for (int i = 0; i < clients.size(); i++) {
                clients.get(i).onScaleChanged(webView, oldScale, newScale);
            }
        }
    }

    @Override
    public boolean onRenderProcessGone(final WebView view, RenderProcessGoneDetail detail) {
        try {
            if (TabManager.getInstance().isCurrentTab(this.tab)) {
                List<WebViewClient> clients = TabManager.getInstance().getWebViewClients();
                for (int i = 0; i < clients.size(); i++) {
                    // The first extra client that reports handling the crash ends the method.
                    // Otherwise every tab is closed and a fresh new-tab page opened, and true is
                    // returned either way, so the crash always counts as handled.
                    if (clients.get(i).onRenderProcessGone(view, detail)) {
                        return true;
                    }
                }
            }
            TabManager.getInstance().closeAllTabs();
            TabManager.getInstance().openUrl(UrlHelper.getNewTabUrl(), false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Settles every handler queued under this digest with one decision and removes the entry, so
     * the next error with that digest opens a new dialog; unknown digests and a null map are
     * ignored. The handler that opened the dialog is not in the list and is settled by its dialog
     * listener.
     */
    void resolveSslErrors(String hash, boolean allowed)
    {
        if (this.pendingSslHandlers != null) {
            List<SslErrorHandler> handlers = this.pendingSslHandlers.remove(hash);
            if (handlers != null)
                for (SslErrorHandler handler : handlers)
                    if (allowed)
                        handler.proceed();
                    else
                        handler.cancel();
        }
    }

    /**
     * Shows the continue, details and cancel prompt; each listener receives this client, the
     * triggering handler and the digest, so it can settle the queued handlers through
     * resolveSslErrors.
     */
    final void showSslErrorDialog(WebView webView, final SslErrorHandler handler, SslError sslError,
                                  final String certHash)
    {
        try {
            int resId = 0;
            String errorDescription = "";
            // Only one message becomes the title when several flags are set: later checks override
            // earlier ones, so not-yet-valid beats expired or date-invalid, which beats host
            // mismatch, which beats untrusted. Example: an untrusted, expired certificate shows
            // the expired text. With no known flag the title stays empty.
            if (sslError.hasError(SslError.SSL_UNTRUSTED)) {
                resId = R.string.ssl_error_untrusted;
            }
            if (sslError.hasError(SslError.SSL_IDMISMATCH)) {
                resId = R.string.ssl_error_id_mismatch;
            }
            if (sslError.hasError(SslError.SSL_EXPIRED) ||
                    sslError.hasError(SslError.SSL_DATE_INVALID)) {
                resId = R.string.ssl_error_expired;
            }
            if (sslError.hasError(SslError.SSL_NOTYETVALID)) {
                resId = R.string.ssl_error_not_yet_valid;
            }
            if (resId != 0) {
                errorDescription = context.getResources().getString(resId);
            }

            ConfirmDialog dlg = new ConfirmDialog(context);
            dlg.setTitle(errorDescription);
            dlg.setPositiveButton(R.string.click_continue, new SslProceedListener(this, handler, certHash));
            dlg.setNeutralButton(R.string.ssl_security_info, new SslErrorProceedListener(this, webView, handler, sslError, certHash));
            dlg.setNegativeButton(R.string.cancel, new SslErrorCancelClickListener(this, handler, certHash));
            // Back-press cancelling has its own listener, separate from the cancel button.
            dlg.setOnCancelListener(new SslErrorCancelListener(this, handler, certHash));
            dlg.showWithTag("SslErrorConfirmDialog");
        } catch (Exception e) {
            AppLogger.errorWithCrashSave("TabWebViewClient", "webviewtab.onReceivedSslError have error", e);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, final SslErrorHandler handler,
            SslError sslError)
    {
        try {
            // Each SSL error is counted in statistics before any decision, including errors that
            // then proceed silently.
            String certHash = SslCertUtils.getCertSha1(sslError.getCertificate());

            Context ctx = context != null ? context : AppContext.context;
            StatisticsUtil.trackEvent(ctx, "SSL_ERROR");

            // A null handler or empty digest skips both the trust check and the queue and goes
            // straight to the dialog, so such errors are never grouped or remembered.
            if (handler == null || StringUtils.isEmpty(certHash)) { 
            } else if (this.trustedSslHosts != null && this.trustedSslHosts.contains(certHash))
            {
                // A digest the user already accepted proceeds with no dialog.
                handler.proceed();
                return;
            }
            else {
                if (this.pendingSslHandlers == null)
                {
                    this.pendingSslHandlers = new HashMap();
                }

                // An existing list means a dialog for this digest is already open, so the handler
                // waits there for resolveSslErrors. Example: three subresources signed by one bad
                // certificate give one dialog and two queued handlers.
                List<SslErrorHandler> activeHandlers = (List)this.pendingSslHandlers.get(certHash);
                if (activeHandlers != null)
                {
                    activeHandlers.add(handler);
                    return;
                }
                // An empty list marks the dialog as open; the triggering handler is not added to
                // it but passed to the dialog instead.
                this.pendingSslHandlers.put(certHash, new ArrayList(1));
            }

            showSslErrorDialog(webView, handler, sslError, certHash);
        } catch (Exception e) {
            AppLogger.errorWithCrashSave("TabWebViewClient", "webviewtab.onReceivedSslError have error", e);
        }
    }

    @SuppressLint({"NewApi"})
	void showSslCertificateDialog(WebView webView, final SslErrorHandler handler, SslError sslError,
                                  final String certHash)
    {
        try {
            // With no certificate there is nothing to show, so every queued handler for the digest
            // is cancelled; the triggering handler is not touched on this path.
            View certView = buildCertificateView(sslError.getCertificate());
            if (certView == null) {
                resolveSslErrors(certHash, false);
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(this.context);

            LinearLayout sslCertInfoSection = (LinearLayout) certView
                    .findViewById(R.id.section_sslcert);
            // One error row is inflated into the certificate section for each set flag, so, unlike
            // the title in showSslErrorDialog, several errors can be listed together.
            if (sslError.hasError(SslError.SSL_UNTRUSTED)) {
                LinearLayout errorItem = (LinearLayout)inflater.inflate(R.layout.ssl_error_item,
                        sslCertInfoSection);
                TextView errorDescription = (TextView)errorItem.findViewById(R.id.error_description);
                errorDescription.setText(R.string.ssl_error_untrusted);
            }
            if (sslError.hasError(SslError.SSL_IDMISMATCH)) {
                LinearLayout errorItem = (LinearLayout)inflater.inflate(R.layout.ssl_error_item,
                        sslCertInfoSection);
                TextView errorDescription = (TextView)errorItem.findViewById(R.id.error_description);
                errorDescription.setText(R.string.ssl_error_id_mismatch);
            }
            if (sslError.hasError(SslError.SSL_EXPIRED) ||
                    sslError.hasError(SslError.SSL_DATE_INVALID)) {
                LinearLayout errorItem = (LinearLayout)inflater.inflate(R.layout.ssl_error_item,
                        sslCertInfoSection);
                TextView errorDescription = (TextView)errorItem.findViewById(R.id.error_description);
                errorDescription.setText(R.string.ssl_error_expired);
            }
            if (sslError.hasError(SslError.SSL_NOTYETVALID)) {
                LinearLayout errorItem = (LinearLayout)inflater.inflate(R.layout.ssl_error_item,
                        sslCertInfoSection);
                TextView errorDescription = (TextView)errorItem.findViewById(R.id.error_description);
                errorDescription.setText(R.string.ssl_error_not_yet_valid);
            }

            ConfirmDialog dlg = new ConfirmDialog(context);

            dlg.setTitle(R.string.ssl_certificate_info);
            // The certificate view fills the width with a fixed height of 180 dp converted to
            // pixels.
            dlg.setCustomView(certView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(context, 180.0F)));
            dlg.setPositiveButton(R.string.iknow,
                    new int[]{context.getResources().getColor(R.color.dialog_button_color_bg), context.getResources().getColor(R.color.dialog_button_color_bg_pressed)},
                    new SslErrorContinueListener(this, webView, handler, sslError, certHash));
            // The cancel listener here receives only the digest, not the handler.
            dlg.setOnCancelListener(new SslErrorDismissListener(this, certHash));
            dlg.showWithTag("SSLCertificateOnError_Dialog");
        } catch (Exception e) {
            AppLogger.errorWithCrashSave("TabWebViewClient", "webviewtab.onReceivedSslError have error", e);
        }
    }

    @SuppressLint({"NewApi", "NewApi"})
	private View buildCertificateView(SslCertificate sslCertificate) {
        View certView = null;
        // Returns null for a null certificate, which showSslCertificateDialog treats as a cancel;
        // a missing subject or issuer name leaves those fields at their layout defaults.
        if (sslCertificate != null) {
            certView = LayoutInflater.from(this.context).inflate(
                    R.layout.ssl_cert, null);
            SslCertificate.DName issuedTo = sslCertificate.getIssuedTo();
            if (issuedTo != null) {
                TextView tv = (TextView) certView.findViewById(R.id.to_common);
                tv.setText(issuedTo.getCName());
                tv = (TextView) certView.findViewById(R.id.to_org);
                tv.setText(issuedTo.getOName());
                tv = (TextView) certView.findViewById(R.id.to_org_unit);
                tv.setText(issuedTo.getUName());
            }
            SslCertificate.DName issuedBy = sslCertificate.getIssuedBy();
            if (issuedBy != null) {
                TextView tv = (TextView) certView.findViewById(R.id.by_common);
                tv.setText(issuedBy.getCName());
                tv = (TextView) certView.findViewById(R.id.by_org);
                tv.setText(issuedBy.getOName());
                tv = (TextView) certView.findViewById(R.id.by_org_unit);
                tv.setText(issuedBy.getUName());
            }
            // Validity dates go through formatDate, so a missing date shows as empty text.
            String issuedOn = formatDate(sslCertificate.getValidNotBeforeDate());
            TextView tv = (TextView) certView.findViewById(R.id.issued_on);
            tv.setText(issuedOn);
            String expiresOn = formatDate(sslCertificate.getValidNotAfterDate());
            tv = (TextView) certView.findViewById(R.id.expires_on);
            tv.setText(expiresOn);
        }
        return certView;
    }

    private String formatDate(Date date)
    {
        String dateString = "";
        if (date != null) { 
            // Uses the date format the system reports for this context; a null result is also
            // turned into an empty string.
            dateString = DateFormat.getDateFormat(this.context).format(date); // 返回文本格式的时间
            if (dateString == null) {
                dateString = "";
            }
        }

        return dateString;
    }

    /**
     * 检查从mttbrowser://url=xxxx进来的链接，是否是分享，如果是，分享该链接所对应的页面
     */
    private boolean handleShareUrl(String url, CustomWebView webView) {
        // Scans the query in two passes: first split on "&&" for shareApp values, then on "&" for
        // the fromshare flags, using channel 3 for timeline and 2 for friends. Example:
        // ...?a=1&&shareApp=wechatfriends shares on channel 2. Matching ignores case but must
        // cover the whole parameter. With no "?" the whole URL is scanned.
        boolean isMttBrowserUrl = false;
        if (!TextUtils.isEmpty(url)) {
            int splitPos = url.indexOf("?");
            if (splitPos == -1 || splitPos < url.length()) {
                String shareAppStr = url.substring(splitPos + 1);
                if (!TextUtils.isEmpty(shareAppStr)) {
                    String[] params = shareAppStr.split("&&");
                    if (params != null) {
                        for (String item : params) {
                            if (item.equalsIgnoreCase("shareApp=wechattimeline")) {
                                ShareUtil.shareByChannel(context, webView.getUrl(), webView.getTitle(), 3);
                                isMttBrowserUrl = true;
                                break;
                            } else if (item.equalsIgnoreCase("shareApp=wechatfriends")) {
                                ShareUtil.shareByChannel(context, webView.getUrl(), webView.getTitle(), 2);
                                isMttBrowserUrl = true;
                                break;
                            }
                        }
                    }
                    if (isMttBrowserUrl) {
                        return true;
                    }

                    params = shareAppStr.split("&");
                    if (params != null) {
                        for (String item : params) {
                            if (item.equalsIgnoreCase("fromsharetimeline=1")) {
                                ShareUtil.shareByChannel(context, webView.getUrl(), webView.getTitle(), 3);
                                isMttBrowserUrl = true;
                                break;
                            } else if (item.equalsIgnoreCase("fromsharefriend=1")) {
                                ShareUtil.shareByChannel(context, webView.getUrl(), webView.getTitle(), 2);
                                isMttBrowserUrl = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return isMttBrowserUrl;
    }

    /**
     * 检查mqqapi分享链接的src_type参数（app或web），如果匹配，分享该链接所对应的页面
     */
    private boolean handleSourceTypeUrl(String url, CustomWebView webView) {
        // Unlike handleShareUrl, a "?" is required. src_type=app shares on channel 5 and
        // src_type=web on channel 4, through AppContext.activity rather than this client's
        // context; the first matching parameter wins.
        boolean isQQSpaceUrl = false;
        if (!TextUtils.isEmpty(url)) {
            int splitPos = url.indexOf("?");
            if (splitPos != -1 && splitPos < url.length()) {
                String appStr = url.substring(splitPos + 1);
                if (!TextUtils.isEmpty(appStr)) {
                    String[] params = appStr.split("&");
                    if (params != null) {
                        for (String item : params) {
                            if (item.equalsIgnoreCase("src_type=app")) {
                                ShareUtil.shareByChannel(AppContext.activity, webView.getUrl(), webView.getTitle(), 5);
                                isQQSpaceUrl = true;
                                break;
                            } else if (item.equalsIgnoreCase("src_type=web")) {
                                ShareUtil.shareByChannel(AppContext.activity, webView.getUrl(), webView.getTitle(), 4);
                                isQQSpaceUrl = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return isQQSpaceUrl;
    }

    /**
     * Builds and shows the login prompt, pre-filling any given username and password. A nonzero
     * focusId must name a view inside the shown dialog; otherwise the username field gets focus.
     */
    final void showHttpAuthDialog(HttpAuthHandler handler, String host, String realm,
                                  String title, String username, String password, int focusId, final CustomWebView webView)
    {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View entryView = inflater.inflate(R.layout.auth_dialog, null);

        if (username != null) {
            EditText edit = (EditText)entryView.findViewById(R.id.username_edit);
            edit.setText(username);
        }
        if (password != null) {
            EditText edit = (EditText)entryView.findViewById(R.id.password_edit);
            edit.setText(password);
        }

        String dialogTitle = title;
        // With no title given, the sign_in_to string's %s1 and %s2 markers are replaced with the
        // host and realm.
        if (dialogTitle == null) {
            dialogTitle = this.context.getResources().getString(R.string.sign_in_to).
                    replace("%s1", host).replace("%s2", realm);
        }
        final HttpAuthHandler httpAuthHandler = handler;
        this.pendingAuthHandler = handler;
        AlertDialog dlg = new AlertDialog.Builder(this.context)
                .setTitle(dialogTitle).setIcon(android.R.drawable.ic_dialog_alert)
                .setView(entryView)
                .setPositiveButton(R.string.action, new HttpAuthLoginListener(this, entryView, webView, host, realm, httpAuthHandler))
                .setNegativeButton(R.string.cancel, new HttpAuthNegativeListener(this, httpAuthHandler))
                .setOnCancelListener(new HttpAuthCancelListener(this, httpAuthHandler))
                .create();

        // The soft keyboard is requested before show() so it opens together with the dialog.
        dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dlg.show();

        if (focusId != 0) {
            dlg.findViewById(focusId).requestFocus();
        } else {
            entryView.findViewById(R.id.username_edit).requestFocus();
        }
        this.currentDialog = dlg;
    }

    /**
     * Lifecycle callback registered in the constructor; AuthDialogConfigListener is given this
     * client.
     */
    private ActivityCallbackBase stateListener;

    /**
     * Returns true only when the URL went to the download manager or an external app. A loaded
     * fallback URL, an unresolvable intent and a parse error all return false, so the caller goes
     * on with its own checks.
     */
    public boolean startActivityForUrl(String url)
    {
        Intent targetIntent;
        try {
        	// 如果是下迅雷类(此类url自动交由迅雷处理), 这些类型的链接由迅雷处理	
            if (!TextUtils.isEmpty(url) && AppSettings.getInstance().isUseXunlei() && isDownloadUrl(url)) {
            	 // With the Xunlei setting on, download-type URLs go to DownloadController,
            	 // together with the current tab URL, and count as handled.
            	 DownloadController.getInstance().download(AppContext.activity, url, null, "", null, TabManager
                .getInstance().getCurrentUrl(), null, null, false, 0L, url, "xunlei_caller");

                return true;
            }
        	
        	
            // Flag 1 is Intent.URI_INTENT_SCHEME, so intent: URLs are parsed into their action,
            // package and extras, while other URLs become a VIEW intent on that URI.
            targetIntent = Intent.parseUri(url, 1);
            targetIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // The browsable category is required, and the explicit component and selector are
            // cleared, so only activities whose filters match can be chosen.
            targetIntent.setComponent(null);
            targetIntent.setSelector(null);
            if (canResolveActivity(targetIntent))
            {
                // intent: URLs are re-serialized from the cleared intent, so the page's component
                // and selector are not passed on; other URLs go out unchanged.
                String launchUrl = url.startsWith("intent:")
                        ? targetIntent.toUri(Intent.URI_INTENT_SCHEME) : url;
                DialogUtil.openExternalUrl(this.context, launchUrl);
                return true;
            }

            // browser_fallback_url is loaded in this tab only when it is an http or https URL; the
            // method still returns false afterwards.
            String fallbackUrl = IntentUtils.getStringExtra(targetIntent, "browser_fallback_url");
            boolean canLoad = (fallbackUrl != null) && ((UrlHelper.isHttpUrl(fallbackUrl)) || (UrlHelper.isHttpsUrl(fallbackUrl)));
            if (!canLoad)
            {
                fallbackUrl = null;
            }
            if (fallbackUrl != null)
            {
                this.tab.loadUrl(fallbackUrl);
            }

            // Unresolved launches are recorded with the scheme, the text "null" when it is absent,
            // and the target package or an empty string.
            Map<String,String> extra =new HashMap<String,String>();
            extra.put("apps",targetIntent.getScheme() + "");
            extra.put("package",targetIntent.getPackage() != null ? targetIntent.getPackage() : "");
            StatisticsUtil.trackEvent(context, "startActivityForUrl", extra);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            AppLogger.errorWithCrashSave("TabWebViewClient", "webviewtab.startActivityForUrl has error", ex);
        }
        
        return false;
    }

    private boolean isDownloadUrl(String url) {
        return !TextUtils.isEmpty(url)
                && (downloadSchemePattern.matcher(url).matches() || torrentUrlPattern.matcher(url)
                .matches());
    }

    private boolean canResolveActivity(Intent intent)
    {
        PackageManager packageManager = this.context.getPackageManager();
        // Flag 64 is PackageManager.GET_RESOLVED_FILTER, so each result carries the filter it
        // matched; the intent counts as resolvable only if at least one result has one.
        List<ResolveInfo> resolvedActivityList = packageManager.queryIntentActivities(intent, 64);
        if ((resolvedActivityList == null) || (resolvedActivityList.size() == 0)) {
            return false;
        }
        for (ResolveInfo info : resolvedActivityList) {
            if (info.filter != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Undoes the constructor's registration, using the same context and listener.
     */
    public void unregisterStateListener() {
        ActivityLifecycleManager.getInstance().removeListener(this.context, this.stateListener);
    }
}
