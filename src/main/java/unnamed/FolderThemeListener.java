/*
 * Settings listener that reapplies the page theme whenever night mode changes; it does not use the
 * new value.
 */
package unnamed;

class FolderThemeListener extends BrowserSettingsAdapter {
    final FrequentPageView folder;

    FolderThemeListener(FrequentPageView folder) {
        this.folder = folder;
    }

    @Override
    public void onNightModeChanged(final boolean value) {
        folder.applyTheme();
    }
}
