/*
 * Updates the url bar status icon from a credit lookup result, and builds the handler so results
 * are delivered on the main thread.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.CreditModel;
import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;

public class CreditCallback2 extends JsonResponseHandler<CreditModel> {
    final NewUrlBar urlBar;

    public CreditCallback2(NewUrlBar bar) {
        this.urlBar = bar;
    }

    /** The handler to request with; it updates the url bar, so results arrive on the main thread. */
    public JsonResponseHandler<CreditModel> build() {
        return onMainThread();
    }

    @Override
    public void onSuccess(String key, CreditModel model) {
        // The default icon is applied only when checkCreditLogo returns false. The drawable
        // follows night mode, and the tag is set to -2001 together with it.
        if (!NewUrlBar.checkCreditLogo(this.urlBar, model)) {
            if (ThemeManager.getInstance().isNightMode()) {
                NewUrlBar.getStatusIcon(this.urlBar).setImageResource(R.drawable.url_bar_quan_check);
            } else {
                NewUrlBar.getStatusIcon(this.urlBar).setImageResource(R.drawable.url_bar_quan);
            }
            NewUrlBar.getStatusIcon(this.urlBar).setTag(Integer.valueOf(-2001));
        }
    }

    /**
     * A failed lookup leaves the status icon as it was.
     */
    @Override
    public void onFailure(String key, String message) {}
}
