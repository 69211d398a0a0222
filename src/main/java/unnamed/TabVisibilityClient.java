/*
 * When a setting is applied, turns images in the layout's ad view off if enabled is true and on
 * otherwise, but only while the ad view exists and has a parent.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.tab.NestedLinearLayout;

public class TabVisibilityClient extends BrowserSettingsAdapter {
    final NestedLinearLayout layout;

    public TabVisibilityClient(NestedLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onThemeApplied(boolean enabled, MobileDataPolicy policy) {
        if (NestedLinearLayout.getAdsLayout(this.layout) == null) {
            return;
        }
        if (NestedLinearLayout.getAdsLayout(this.layout).getParent() != null) {
            NestedLinearLayout.getAdsLayout(this.layout).setImageEnabled(!enabled);
        }
    }

}
