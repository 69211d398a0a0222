/*
 * Handles a keyword-check answer for a tab. When the tab's current URL equals the layout's
 * non-empty last URL, start joins the collected meta text with the tab title and requests an ad
 * for that text. Otherwise start shows any ready ad with true; a failure answer shows it with
 * false.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.tab.NestedLinearLayout;

public class TabSearchKeywordCallback extends CallbackBase {

    final NestedLinearLayout layout;
    final BrowserTab tab;

    public TabSearchKeywordCallback(NestedLinearLayout layout, BrowserTab tab) {
        this.layout = layout;
        this.tab = tab;
    }

    /**
     * An error answer means no keyword was hit.
     */
    @Override
    protected void handleFailure(Object result, String message) {
        onKeywordMissed((String) result, message);
    }

    @Override
    protected void start(String keyword, String message) {
        if ((!this.tab.getCurrentUrl().equals(NestedLinearLayout.getLastUrl(this.layout)))
                || (TextUtils.isEmpty(NestedLinearLayout.getLastUrl(this.layout)))) {
            NestedLinearLayout.showAdIfReady(this.layout, true);
            return;
        }
        // A buffer of "news sport " and the title "Scores" give "news sport Scores".
        String searchText = NestedLinearLayout.getUrlBuffer(this.layout) + this.tab.getTitle();
        NestedLinearLayout.tryRequestAdByUrl(this.layout, searchText);
    }

    protected void onKeywordMissed(String keyword, String message) {
        NestedLinearLayout.showAdIfReady(this.layout, false);
    }
}
