/*
 * Forwards browser setting changes to the owning TopBarLayout. Night mode toggles the top bar, ad
 * block toggles the page switcher, a reset restores the default layout params of the three
 * floating buttons, and network changes govern video playback on mobile data.
 */
package unnamed;

/**
 * Browser settings change listener for toolbar layout. Handles night mode changes,
 * ad block toggles, and network type changes (video play confirmation).
 */
class NetworkChangeListener extends BrowserSettingsAdapter {
    final TopBarLayout owner;

    NetworkChangeListener(TopBarLayout topBarLayout) {
        owner = topBarLayout;
    }

    @Override
    public void onNightModeChanged(boolean enabled) {
        if (enabled) {
            owner.showTopBar(true);
        } else {
            owner.onStateChanged(true, false);
        }
    }

    @Override
    public void onAdBlockChanged(boolean adBlockEnabled) {
        owner.setPageSwitcherVisible(adBlockEnabled);
    }

    @Override
    public void onReset() {
        // Each button may be null, so each is checked before its params are reset.
        if (owner.pageSwitcherButton != null) {
            owner.pageSwitcherButton
                    .setLayoutParams
                            (FloatingButtonContainer.getPageSwitcherDefaultParams());
        }

        if (owner.stopLoadingButton != null) {
            owner.stopLoadingButton.setLayoutParams(
                    FloatingButtonContainer.getFullScreenStopLoadingBtnDefaultParams());
        }
        if (owner.fullScreenButton != null) {
            owner.fullScreenButton.setLayoutParams(
                    FloatingButtonContainer.getFullScreenBtnDefaultParams());
        }
    }

    @Override
    public void onNetworkTypeChanged(NetworkType oldType, NetworkType newType) {

        // Moving to Wi-Fi dismisses any play-on-data dialog. Any non-mobile network clears
        // fullscreenPending, so a later switch back to mobile data asks again.
        if (newType == NetworkType.Wifi) {
            owner.dismissPlayDialog();
        }
        if (newType != NetworkType.Mobile) {
            owner.fullscreenPending = false;
        }
        if (newType == NetworkType.Mobile) {
            BrowserTab currentTab = TabManager.getInstance().getCurrentTab();
            if (currentTab != null) {
                // Only a player that is playing on the current tab is paused and followed by the
                // tip, so switching to mobile data while nothing plays shows no dialog.
                if (currentTab.getWebView().getWebViewExtension()
                        .mediaPlayerIsPlaying(owner.mediaPlayerId)) {
                    // Pause video when use traffic to play video
                    currentTab.getWebView().getWebViewExtension()
                            .mediaPlayerPause(owner.mediaPlayerId);
                    // Show tips to let user continue play video
                    owner.showPlayByDataTips();
                }
            }
        }
    }
}
