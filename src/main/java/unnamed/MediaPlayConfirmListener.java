/*
 * Confirm button of the play-on-data dialog. It sets fullscreenPending so later mobile-data starts
 * are let through, and drops the owner's dialog reference. It then restarts the player recorded in
 * owner.mediaPlayerId on the current tab, if a tab exists.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Listener for play data dialog confirm action.
 */
class MediaPlayConfirmListener implements DialogInterface.OnClickListener {
    final TopBarLayout owner;

    MediaPlayConfirmListener(TopBarLayout topBarLayout) {
        owner = topBarLayout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.fullscreenPending = true;
        owner.playDataDialog = null;
        BrowserTab currentTab = TabManager.getInstance().getCurrentTab();
        if (currentTab != null) {
            // 激活当前页面继续播放
            currentTab.getWebView().getWebViewExtension()
                    .mediaPlayerStart(owner.mediaPlayerId);
        }
    }
}
