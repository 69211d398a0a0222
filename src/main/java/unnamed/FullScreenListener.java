/*
 * Connects the WebView's floating-window and fullscreen callbacks to the owning TopBarLayout.
 * onShow stores the view callback and registers a PlaySuccessReceiver for
 * "event_action_play_browser_success"; onHide clears both. onShow calls onHide first, so a
 * repeated onShow does not leave the earlier registration in place. Fullscreen requests make sure
 * a tab exists, bring up the browser page, and then show the view rotated.
 */
package unnamed;

import android.content.IntentFilter;
import android.view.View;

import com.qihoo.webkit.WebChromeClient;
import com.qihoo.webkit.extension.QwResultHandler;
import com.qihoo.webkit.extension.WebViewStaticsExtension;

/**
 * Video player callback listener for full-screen and floating window management.
 * Handles entering/exiting fullscreen mode, floating window overlay permission requests,
 * and the play success broadcast.
 */
class FullScreenListener implements WebViewStaticsExtension.FloatWindowListener {
    final TopBarLayout owner;

    FullScreenListener(TopBarLayout topBarLayout) {
        owner = topBarLayout;
    }

    @Override
    public boolean requestOverlayPermission(QwResultHandler resultHandler) {
        AppContext.activity.requestOverlayPermission(resultHandler);
        return true;
    }

    @Override
    public boolean onShow(View videoView,
                          WebChromeClient.CustomViewCallback viewCallback) {
        // Reset status before showing
        onHide();
        owner.fullscreenCallback = viewCallback;

        // Register broadcast to listen for the play success event
        if (owner.statusReceiver == null) {
            owner.statusReceiver = new PlaySuccessReceiver(this);
        }
        IntentFilter filter = new IntentFilter(
                "event_action_play_browser_success");
        AppContext.context.getApplicationContext().registerReceiver(
                owner.statusReceiver, filter);

        return true;
    }

    @Override
    public void onHide() {
        owner.fullscreenCallback = null;
        // The null check lets onHide run when nothing is registered, as on the first onShow, and
        // nulling the field afterwards prevents a second unregister.
        if (owner.statusReceiver != null) {
            // Unregister the play success broadcast
            AppContext.context.getApplicationContext()
                    .unregisterReceiver(owner.statusReceiver);
            owner.statusReceiver = null;
        }
    }

    @Override
    public boolean onShowFullScreen(View customView,
                                    WebChromeClient.CustomViewCallback customViewCallback) {
        // With no current tab, an empty URL is opened first so there is a page to host the
        // fullscreen view.
        if (!AppContext.activity.hasCurrentTab()) {
            BrowserHelper.openUrlInBrowser(AppContext.context, "", false);
        }

        AppContext.activity.showBrowserPage();
        // Forcing the flipper to the web page keeps the fullscreen view on the browser page rather
        // than another page.
        if (!owner.tabPageFlipper.isForceShowWebPage()) {
            owner.tabPageFlipper.setForceShowWebPage(true);
        }

        owner.showCustomViewAndRotate(customView, customViewCallback);
        return true;
    }

    @Override
    public void onHideFullScreen() {
        owner.hideCustomView();
    }
}
