/*
 * Window that shows an article or a bare URL in an embedded web view. show builds the page with
 * the template and URL as window arguments and hands it to ViewWindowManager. onCreate inflates
 * the layout and adds a new web view, onShow loads the news template's URL or else the bare URL,
 * and onClose stops and destroys the web view. Activity pause and resume are passed on to the web
 * view, and back steps through web history before the window closes.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.screenlock.page.ScreenLockWebView;
import com.qihoo360.newssdk.view.viewwindow.ViewWindow;
import com.qihoo360.newssdk.view.viewwindow.ViewWindowManager;

public class ScreenLockDetailPage extends ViewWindow implements View.OnClickListener {
    private TemplateBase template;
    private ScreenLockWebView webView;
    private View backButton;
    private FrameLayout webWrapper;

    public ScreenLockDetailPage(Context context, Object... obs) {
        super(context, obs);
    }

    /**
     * 整体的展现过程
     * @param context
     * @param t
     * @param url
     */
    public static void show(Context context, TemplateBase t, String url) {
        ViewWindowManager.showViewWindow(context, new ScreenLockDetailPage(context, t, url));
    }

    /**
     * 只根据url展示页面
     * @param context
     * @param url
     */
    public static void showUrl(Context context, String url) {
        // A null template makes onShow skip to the URL argument.
        show(context, null, url);
    }

    /*
     * 页面创建
     * @see com.qihoo360.newssdk.view.viewwindow.ViewWindow#onCreate()
     */
    @Override
    public void onCreate() {
        inflate(getContext(), LayoutIds2.newssdk_screen_lock_detailpage, this);
        backButton = findViewById(ResourceIds3.sl_detail_backbtn);
        webWrapper = (FrameLayout)findViewById(ResourceIds3.sl_detail_webwrapper);
        backButton.setOnClickListener(this);
        setDirectionEnabled(false, false);

        initWebView();
    }

    private void initWebView() {
        webView = new ScreenLockWebView(getContext());
        webWrapper.addView(webView);
    }

    @Override
    public void onActivityResume() {
        // The web view is created only in onCreate, so resume or pause events that arrive before
        // it are ignored.
        if (null != webView) {
            webView.onResume();
        }
    }

    @Override
    public void onActivityPause() {
        if (null != webView) {
            webView.onPause();
        }
    }

    /*
      * 界面展示
      * @see com.qihoo360.newssdk.view.viewwindow.ViewWindow#onShow()
      */
    @Override
    public void onShow() {
        // Argument 0 is the template and argument 1 the URL, in the order show passes them. A
        // non-null template takes priority even when it is not news, and in that case nothing is
        // loaded.
        if (null != getArgs()[0]) {
            template = (TemplateBase) getArgs()[0];
            String url = "";
            if (template instanceof TemplateNews) {
                url = ((TemplateNews)template).u;
                webView.loadUrl(url);
            } else {
                Logger.d("ScreenLockDetailPage", " 不是新闻...");
            }
        } else if (null != getArgs()[1]) {
            String url = (String) getArgs()[1];
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            close();
        }
    }

    @Override
    public void onClose() {
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed: it goes back in web history when possible and otherwise closes
        // the window.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
        return true;
    }
}
