/*
 * Refreshes the url bar status icon from the current URL when a credit switch changes, and ignores
 * plain credit results.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.CreditModel;
import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;

public class UrlTextUpdateListener implements CreditPopupCallback {
    final NewUrlBar urlBar;

    public UrlTextUpdateListener(NewUrlBar bar) {
        this.urlBar = bar;
    }

    @Override
    public void onResult(int code, CreditModel model) {}

    @Override
    public void onSwitchChanged(String key, boolean enabled) {
        try {
            // Any failure, such as a missing current URL, is swallowed, and the icon keeps its
            // state.
            NewUrlBar.applyStatusIcon(this.urlBar, TabManager.getInstance().getCurrentUrl().trim());
        } catch (Exception exception) {}
    }
}
