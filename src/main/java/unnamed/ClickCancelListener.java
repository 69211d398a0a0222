/*
 * Handles the cancel button of the owning client's play-data dialog. It clears the
 * pending-fullscreen flag, cancels the dialog and drops the stored reference, then pauses the
 * recorded media player in the current tab.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.webkit.WebView;

class ClickCancelListener implements DialogInterface.OnClickListener {

    final ExtensionEventClient owner;

    ClickCancelListener(ExtensionEventClient owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.fullscreenPending = false;
        dialog.cancel();
        owner.owner.playDataDialog = null;
        // A value of -1 means no player id is recorded, so nothing is paused.
        if (owner.owner.mediaPlayerId != -1) {
            BrowserTab currentTab = TabManager.getInstance().getCurrentTab();
            if (currentTab != null) {
                WebView webView = currentTab.getWebView();
                webView.getWebViewExtension().mediaPlayerPause(owner.owner.mediaPlayerId);
            }
        }
    }
}
