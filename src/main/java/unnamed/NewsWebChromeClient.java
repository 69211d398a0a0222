/*
 * Chrome client that relays page events to the NewsWebView: console messages, load progress,
 * titles and full screen video. Showing a custom view swaps the web view and title bar for the
 * video container and keeps the callback; hiding reverses those steps.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qihoo.webkit.ConsoleMessage;
import com.qihoo.webkit.WebChromeClient;
import com.qihoo.webkit.WebView;
import com.qihoo360.newssdk.ui.common.NewsWebView;

public class NewsWebChromeClient extends BaseWebChromeClient {
    final NewsWebView webView;

    public NewsWebChromeClient(NewsWebView newsWebView) {
        this.webView = newsWebView;
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Only non-empty console text reaches handleMessage; the superclass still gets every
        // message.
        if (!TextUtils.isEmpty(consoleMessage.message())) {
            this.webView.handleMessage(consoleMessage.message());
        }
        return super.onConsoleMessage(consoleMessage);
    }

    public Bitmap getDefaultVideoPoster() {
        // A single transparent pixel (ARGB value 0) serves as the poster, so no default poster
        // image is drawn.
        return Bitmap.createBitmap(new int[]{0}, 1, 1, Bitmap.Config.ARGB_8888);
    }

    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        // Progress is forwarded only while the comment window is hidden, and for a page loaded
        // from file only in night mode.
        if (!this.webView.isCommentWindowShowing() && (!this.webView.mIsLoadFromFile || this.webView.inNightMode())) {
            this.webView.onWebViewProgress(i);
        }
    }

    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // A theme value of 3 for the root scene pair turns night mode on; any other value turns it
        // off, on every title received.
        if (3 == ThemeManager2.getTheme(this.webView.mWebInfoData.sceneInfo.rootScene, this.webView.mWebInfoData.sceneInfo.rootSubscene)) {
            this.webView.setNightMode(true);
        } else {
            this.webView.setNightMode(false);
        }
        if (!this.webView.isError) {
            this.webView.onWebViewReady();
        }
        if (!TextUtils.isEmpty(title)) {
            this.webView.mTitle = title;
            if (this.webView.mContentListener != null) {
                this.webView.mContentListener.onTitleChanged(this.webView.mTitle);
            }
        }
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        this.webView.fullScreen();
        // fullScreen runs first even when the container or title bar is missing, in which case
        // nothing else happens.
        if (this.webView.mVideoContainer != null && this.webView.mTitleBar != null) {
            this.webView.setVisibility(View.GONE);
            this.webView.mTitleBar.setVisibility(View.INVISIBLE);
            this.webView.mVideoContainer.setVisibility(View.VISIBLE);
            this.webView.mVideoContainer.addView(view, new FrameLayout.LayoutParams(-1, -1));
            this.mCallBack = customViewCallback;
            super.onShowCustomView(view, customViewCallback);
            if (this.webView.mVideoListener != null) {
                this.webView.mVideoListener.onFullScreenChanged(true);
            }
            // RootChecker.enterFullScreen runs 200 ms later, after the video view has been
            // attached.
            this.webView.postDelayed(new DelayedFullScreenRunnable(this), 200);
        }
    }

    public void onHideCustomView() {
        this.webView.fullScreen();
        if (this.webView.mVideoContainer != null && this.webView.mTitleBar != null) {
            // The saved callback is notified before the views are restored.
            if (this.mCallBack != null) {
                this.mCallBack.onCustomViewHidden();
            }
            this.webView.setVisibility(View.VISIBLE);
            this.webView.mTitleBar.setVisibility(View.VISIBLE);
            this.webView.mVideoContainer.removeAllViews();
            this.webView.mVideoContainer.setVisibility(View.GONE);
            // Requires the web view's context to be an Activity, as DelayedFullScreenRunnable
            // does.
            RootChecker.exitFullScreen((Activity) this.webView.getContext());
            super.onHideCustomView();
            if (this.webView.mVideoListener != null) {
                this.webView.mVideoListener.onFullScreenChanged(false);
            }
        }
    }
}
