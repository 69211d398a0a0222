/*
 * Forwards app-setting changes to the owning tab's web view settings. Image loading follows
 * onThemeApplied's permitted flag, text zoom is re-read on onProgressChanged, and onClear
 * reapplies the user agent, tells the extension the user agent type changed and reloads the page.
 */
package unnamed;

class SettingsListener extends BrowserSettingsAdapter {
    final BrowserTab tab;

    SettingsListener(BrowserTab tab) {
        this.tab = tab;
    }

    @Override
    public void onThemeApplied(boolean permitted, MobileDataPolicy policy) {
        super.onThemeApplied(permitted, policy);
        tab.getWebView().getSettings().setLoadsImagesAutomatically(permitted);
    }

    @Override
    public void onTextSizeChanged(int progress) {
    }

    @Override
    public void onJavaScriptChanged(boolean disabled) {
        tab.getWebView().getSettings().setSavePassword(disabled);
        tab.getWebView().getSettings().setSaveFormData(disabled);
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
    }

    @Override
    public void onProgressChanged(int progress) {
        // The progress argument is ignored; zoom comes from the current AppSettings text size.
        tab.getWebView().getSettings().setTextZoom(AppSettings.getInstance().getTextSizeFloat());
    }

    @Override
    public void onClear() {
        tab.applyExtras(tab.getWebView().getSettings());
        tab.getWebView().getWebViewExtension().onUATypeChanged(true);
        if (tab.webView != null) {
            tab.webView.reload();
        }
    }
}
