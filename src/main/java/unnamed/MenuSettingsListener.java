/*
 * Relays settings changes to the dialog. Night mode updates the theme icon, refresh re-evaluates
 * the badges, and image mode toggles the history badge. Image policy and JavaScript changes update
 * the two check cells.
 */
package unnamed;

class MenuSettingsListener extends BrowserSettingsAdapter {
    final BottomMenuDialog menu;

    MenuSettingsListener(BottomMenuDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onNightModeChanged(boolean nightModeEnabled) {
        this.menu.updateNightModeIcon(nightModeEnabled);
    }

    @Override
    public void onRefresh() {
        this.menu.dismissImmediately();
    }

    @Override
    public void onImageModeChanged(boolean imageModeEnabled) {
        this.menu.animateSlide(imageModeEnabled);
    }

    /**
     * Saves the given policy in both branches; disableCell ends up checked for every policy except
     * Enable.
     */
    @Override
    public void onThemeApplied(boolean result, MobileDataPolicy mobileDataPolicy) {
        if(mobileDataPolicy == MobileDataPolicy.Enable) {
            AppSettings.getInstance().saveImageState(mobileDataPolicy);
            this.menu.disableCell.setIsChecked(false);
        } else {
            AppSettings.getInstance().saveImageState(mobileDataPolicy);
            this.menu.disableCell.setIsChecked(true);
        }

    }

    @Override
    public void onJavaScriptChanged(boolean javaScriptEnabled) {
        this.menu.enableCell.setIsChecked(!javaScriptEnabled);
    }
}
