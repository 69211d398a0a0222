/*
 * Settings listener that forwards night-mode, theme, font-size and cookie changes to
 * NewsSdkManager, and refreshes the home page's search bar on any other settings change.
 */
package unnamed;

class HomePageStateListener extends BrowserSettingsAdapter {
    final HomePageView homePage;

    HomePageStateListener(HomePageView homePageView) {
        homePage = homePageView;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        NewsSdkManager.setSceneEnabled(isNightMode);
    }

    @Override
    public void onThemeApplied(boolean isNightMode, MobileDataPolicy oldDluxPolicy) {
        // Here scenes are enabled only in day mode, the inverse of onNightModeChanged, which
        // passes its flag straight through.
        NewsSdkManager.setAllSceneEnabled(!isNightMode);
    }

    @Override
    public void onProgressChanged(int newFontSize) {
        NewsSdkManager.setFontSizeLevel(newFontSize);
    }

    @Override
    public void onCookieChanged(boolean flag) {
        NewsSdkManager.setNightMode(flag);
    }

    @Override
    public void onSettingsChanged() {
        homePage.refreshSearchBar();
    }
}
